package com.dalsavel.reader.ad.model.entity;

import java.util.List;

/**
 * The banners of a page with the statistics names BannerAdHelper sends for them.
 */
public class ADBannerEntity {
    private final List<BannerEntity> banners;
    private final String clickEvent;
    private final String statisticKey;

    /**
     * showType is the server's display style; the banner here has one style, so it is not kept.
     */
    public ADBannerEntity(String showType, List<BannerEntity> banners, String clickEvent, String statisticKey) {
        this.banners = banners;
        this.clickEvent = clickEvent;
        this.statisticKey = statisticKey;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public String getStatisticKey() {
        return statisticKey;
    }
}
