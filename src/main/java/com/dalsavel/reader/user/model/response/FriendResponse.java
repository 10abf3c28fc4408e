/*
 * Holds a friends-list reply: DATA carries the friend entities, invite and wake-up share data, and
 * page counts, reached through getData().
 */
package com.dalsavel.reader.user.model.response;

import com.km.social.entity.InviteDataEntity;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.user.model.entity.FriendEntity;

import java.util.List;

public class FriendResponse extends BaseResponse {

    /**
     * Package-private, so code outside this package can reach it only through getData().
     */
    DATA data;

    public DATA getData() {
        return data;
    }

    public static class DATA {


        /**
         * haveFriends and total_pages have no getters and are read through the public fields.
         */
        public String haveFriends;
        //总页数
        public String total_pages;
        //好友列表
        public List<FriendEntity> friends;
        //邀请分享数据
        public InviteDataEntity invite_data;
        //叫醒分享数据
        public InviteDataEntity weekup_data;

        public List<FriendEntity> getFriends() {
            return friends;
        }

        public InviteDataEntity getInvite_data() {
            return invite_data;
        }

        /**
         * total_pages exists both on DATA and inside META; getMeta().getTotal_pages() returns only
         * the nested one, which is null if meta was never set.
         */
        public META getMeta() {
            return meta;
        }

        META meta;

        public static class META {
            String total_pages;

            public String getTotal_pages() {
                return total_pages;
            }
        }

    }
}
