/*
 * Models a user-info reply: data holds account, device and cash status, sign-in and reward
 * figures, profile details and the token. Data is an inner class tied to its UserInfoResponse, and
 * its getters return public fields that can also be read or written directly.
 */
package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

public class UserInfoResponse extends BaseResponse {

    public Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        public String id;

        public String type;

        /**
         * 账号状态
         */
        public String account_status;

        /**
         * 设备状态
         */
        public String device_status;

        /**
         * 现金活动状态
         */
        public String cash_status;

        /**
         * Held as int, like is_sign_in, so an unset value reads as 0.
         */
        public int send_event;

        /**
         * 1 代表有签到行为，否则是0
         */
        public int is_sign_in;

        /**
         * 福利按钮提示语
         */
        public String title;

        /**
         * Of the fields from phone to invite_url, only token has a getter; the rest are read
         * through the public fields.
         */
        public String phone;
        public String wechat_name;
        public String avatar;
        public String nickname;
        public String gender;
        public String reward_cash;
        public String reward_coin;
        public String token;
        public String invite_url;


        public String getType() {
            return type;
        }


        public String getTitle() {
            return title;
        }


        public String getToken() {
            return token;
        }


        public String getId() {
            return id;
        }

        /**
         * These camelCase getters return the snake_case field of the same meaning, e.g.
         * getAccountStatus returns account_status and getRewardCash returns reward_cash.
         */
        public String getAccountStatus() {
            return account_status;
        }

        public String getDeviceStatus() {
            return device_status;
        }

        public String getRewardCash() {
            return reward_cash;
        }

        public String getCashStatus() {
            return cash_status;
        }

    }

}
