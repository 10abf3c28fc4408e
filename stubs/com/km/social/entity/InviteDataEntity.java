// Stand-in for the maker's com.km.* library (not served): invite-share data (Gson DTO): the share targets and where the share comes from.
package com.km.social.entity;

import java.util.List;

public class InviteDataEntity {

    private int share_from;
    private List<ModuleShareEntity> share_list;

    public int getShare_from() {
        return share_from;
    }

    public List<ModuleShareEntity> getShare_list() {
        return share_list;
    }
}
