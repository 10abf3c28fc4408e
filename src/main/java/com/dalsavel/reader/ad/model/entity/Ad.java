/*
 * Holds one ad's schedule window, image and click link, display length, frequency, exposure
 * percentage and tracking fields as mutable properties. Two fields carry defaults (show_time 3,
 * show_percent 100), and getShow_time() turns a zero back into 3, so that getter never returns
 * zero. toString() lists every field for logging.
 */
package com.dalsavel.reader.ad.model.entity;

/**
 * Description:广告开始结束数据，以及开始倒计时跳过数据
 */
public class Ad {

    private int online;          //广告上线开始时间
    private int offline;             //广告下线结束时间
    private String image;             //广告图片连接
    private String link ;           //广告点击跳转连接
    /**
     * Has no default, so it stays 0 until set.
     */
    private int show_frequency;           //广告显示频率
    /**
     * The default of 3 applies when nothing sets it; an explicit 0 is also changed to 3 by
     * getShow_time(), but a negative value passes through unchanged.
     */
    private int show_time = 3;            //广告展示时间
    private String statistics ;         //广告统计链接
    private String type ;                //广告的跳转类型
    private String adv_type ;            //广告来源,Adv_type
    /**
     * Defaults to 100 when not set; no range check is done, so values outside 0 to 100 are kept as
     * given.
     */
    private int show_percent = 100;      //广告曝光率
    private String id ;                //广告id
    private String statistical_code ;      //广告统计代码
    private String placementId ;      //广告位id
    private String adv_style ;   //广告类型
    private String advertiser ;   //联盟广告标识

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

    /**
     * Rewrites a zero show_time to 3 on read, so this getter changes the field: after
     * setShow_time(0), toString() shows 0 until getShow_time() is called, and 3 afterwards.
     */
    public int getShow_time() {
        if (show_time == 0) {
            show_time = 3;
        }
        return show_time;
    }

    /**
     * Stores the value as given, including 0; the fallback to 3 happens only later, in
     * getShow_time().
     */
    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOffline() {
        return offline;
    }

    public String getStatistical_code() {
        return statistical_code;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getShow_frequency() {
        return show_frequency;
    }

    public void setShow_frequency(int show_frequency) {
        this.show_frequency = show_frequency;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public String getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public int getShow_percent() {
        return show_percent;
    }

    public void setShow_percent(int show_percent) {
        this.show_percent = show_percent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Reads show_time straight from the field, so it can print 0 if a zero was set and
     * getShow_time() has not yet run.
     */
    @Override
    public String toString() {
        return "Ad{" +
                "online=" + online +
                ", offline=" + offline +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", show_frequency=" + show_frequency +
                ", show_time=" + show_time +
                ", statistics='" + statistics + '\'' +
                ", type='" + type + '\'' +
                ", adv_type='" + adv_type + '\'' +
                ", show_percent=" + show_percent +
                ", id='" + id + '\'' +
                ", statistical_code='" + statistical_code + '\'' +
                ", placementId='" + placementId + '\'' +
                ", adv_style='" + adv_style + '\'' +
                ", advertiser='" + advertiser + '\'' +
                '}';
    }
}
