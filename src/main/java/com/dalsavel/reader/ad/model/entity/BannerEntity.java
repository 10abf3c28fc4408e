package com.dalsavel.reader.ad.model.entity;

/**
 * One banner or in-list ad from the server: its image, texts, link and statistics code; order is
 * its 1-based place in a list.
 */
public class BannerEntity {
    private String id;
    private String order;
    private String image;
    private String title;
    private String copy_writing1;
    private String link;
    private String adv_tag;
    private String statistical_code;

    public String getId() {
        return id;
    }

    public String getOrder() {
        return order;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCopy_writing1() {
        return copy_writing1;
    }

    public String getLink() {
        return link;
    }

    public String getAdv_tag() {
        return adv_tag;
    }

    public String getStatistical_code() {
        return statistical_code;
    }
}
