/*
 * Carries one ad slot's data: placement, platform and style, image and click link, tracking
 * fields, display timing, a refresh interval and a display count. Gson maps the JSON key "image"
 * to image_url through @SerializedName, and some getters, such as getAdvType() and
 * getStatisticalCode(), use camel case for snake_case fields. getShow_time() and
 * getRefreshSeconds() replace missing or unusable values with defaults of 3 and 30.
 */
package com.dalsavel.reader.ad.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AdData {

    private String placementId;// 广告位id
    private String id; // 广告id
    private String adv_type; // 平台
    private String adv_style; // 广告类型
    /**
     * Plain counter with no default beyond 0; only setAdShowTotal changes it, and nothing here
     * increments it.
     */
    private int adShowTotal;//广告展示次数统计
    private String advertiser ;   //联盟广告标识
    @SerializedName("image")
    private String image_url;             //广告图片链接
    private String link ;           //广告点击跳转链接
    private String statistical_code ;           //广告统计代码
    private int show_frequency;           //广告显示频率
    /**
     * Starts false; only setClosePoll changes it.
     */
    private boolean isClosePoll = false;
    private int show_time = 3;            //广告展示时间
    private String statistics ;         //广告统计链接
    private String type ;                //广告的跳转类型
    /**
     * Kept as text; getRefreshSeconds() parses it again on every call instead of caching a number.
     */
    private String refresh_seconds;  //广告刷新时间

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdv_style() {
        return adv_style;
    }

    public void setAdv_style(String adv_style) {
        this.adv_style = adv_style;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    /**
     * Rewrites a stored 0 to 3 on read, so the field itself changes the first time this runs;
     * negative values are returned unchanged.
     */
    public int getShow_time() {
        if (show_time == 0) {
            show_time = 3;
        }
        return show_time;
    }


    public boolean isClosePoll() {
        return isClosePoll;
    }

    public void setClosePoll(boolean closePoll) {
        isClosePoll = closePoll;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public int getShow_frequency() {
        return show_frequency;
    }

    public void setShow_frequency(int show_frequency) {
        this.show_frequency = show_frequency;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getAdShowTotal() {
        return adShowTotal;
    }

    public void setAdShowTotal(int adShowTotal) {
        this.adShowTotal = adShowTotal;
    }

    public String getAdvType() {
        return adv_type;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatisticalCode() {
        return statistical_code;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    /**
     * Falls back to 30 for null or empty text and for anything Integer.parseInt rejects: "45"
     * gives 45, while "abc" gives 30, and so does " 45" because spaces are not trimmed. Values
     * such as "0" or "-5" parse successfully and are returned as they are, with no lower bound.
     */
    public int getRefreshSeconds() {
        int seconds;
        if (TextUtils.isEmpty(refresh_seconds)) {
            seconds = 30;
        } else {
            try {
                seconds = Integer.parseInt(refresh_seconds);
            } catch (NumberFormatException e) {
                seconds = 30;
            }
        }
        return seconds;
    }

    public void setRefresh_seconds(String refresh_seconds) {
        this.refresh_seconds = refresh_seconds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
