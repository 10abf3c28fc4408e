// Stand-in for the maker's com.km.* library (not served): one share target (Gson DTO): its title, text, link and where the share comes from.
package com.km.social.entity;

public class ModuleShareEntity {

    private String title;
    private String description;
    private String link;
    /** 1 daily task, 2 invitation, 4 withdraw invite; below 0 means not shareable. */
    private int share_from;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public int getShare_from() {
        return share_from;
    }
}
