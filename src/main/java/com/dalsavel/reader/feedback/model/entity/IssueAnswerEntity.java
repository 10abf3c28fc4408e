/*
 * Holds one common-question item as Gson parses it: a category name and icon, the question, its
 * answer text, a detail link, a display type and a statistics code. Fields marked with
 * @SerializedName take their snake_case JSON keys, and the rest take keys matching the field
 * names.
 */
package com.dalsavel.reader.feedback.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson leaves any field whose key is missing at its Java default: null for the strings, 0 for
 * showType and false for expandStatus.
 */
public class IssueAnswerEntity {
    /**
     * 分类属性
     */
    @SerializedName("class_name")
    private String className;

    /**
     * 分类图标
     */
    private String icon;
    /**
     * 文本内容
     */
    private String answer;

    @SerializedName("detail_url")
    private String detailUrl;

    /**
     * 问题
     */
    private String question;

    /**
     * Parsed as an int, so a key that is absent yields 0, not a distinct "unset" value.
     */
    @SerializedName("show_type")
    private int showType;

    @SerializedName("statistics_code")
    private String statisticsCode;

    private boolean expandStatus;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getStatisticsCode() {
        return statisticsCode;
    }

    public void setStatisticsCode(String statisticsCode) {
        this.statisticsCode = statisticsCode;
    }

    /**
     * Uses the get prefix rather than is, so tools that expect isExpandStatus for a boolean
     * property won't find it under that name.
     */
    public boolean getExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(boolean expandStatus) {
        this.expandStatus = expandStatus;
    }
}
