// Stand-in for the maker's com.km.* library (not served): invite-share data (Gson DTO): its title, text and link, the share targets and where the share comes from.
package com.km.social.entity;

import java.util.List;

public class InviteDataEntity {

    private String title;
    private String description;
    private String link;
    private int share_from;
    private List<ModuleShareEntity> share_list;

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

    public List<ModuleShareEntity> getShare_list() {
        return share_list;
    }
}
