/*
 * Models a daily configuration reply: data holds a Data object whose public fields carry
 * server-controlled texts, links and switches, and the getters and setters only read and write
 * those fields. Data is an inner (non-static) class, so each instance is tied to an enclosing
 * DailyConfigResponse, while NewPackageButton is static and needs none.
 */
package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

public class DailyConfigResponse extends BaseResponse {

    /**
     * Public and also returned by getData(), so it stays null until something assigns it and
     * callers must check for that.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static holder for a title and link_url pair, referenced by Data.new_package_button; it has
     * no accessors, so both fields are read directly.
     */
    public static class NewPackageButton {
        public String title;
        public String link_url;
    }

    //配置文件
    public class Data {
        /**
         * id and type are the only fields with both a getter and a setter declared right after the
         * field block.
         */
        public String id;

        public String type;

        /**
         * 分钱换算比例
         */
        public String exchange_rates;
        /**
         * 红包元
         */
        public String red_envelopes_amount;


        /**
         * Held as int, unlike most switches here, so an unset value reads as 0 rather than null.
         */
        public int login_type;

        public String qq_group_id;

        public String qq_group_key;

        /**
         * 服务端控制是否开启定时奖励
         */
        public String open_timing_reward;


        /**
         * Also an int with a getter and no setter, so it defaults to 0 and is changed only through
         * the public field.
         */
        public int open_net_profit;
        /**
         * 福利按钮链接及文案
         */
        public NewPackageButton new_package_button;

        /**
         * 有效阅读时常
         */
        public String timing_second;

        /**
         * 用户协议地址
         */
        public String user_protocol_url;

        /**
         * 隐私协议地址
         */
        public String privacy_protocol_url;

        /**
         * 防诈骗
         */
        public String open_shumei_fzb;

        /**
         * Unlike open_down_book, this has no getter, so callers read the public field directly.
         */
        public String open_find_book;

        public String open_down_book;

        // 我的钱包金币地址
        public String my_wallet_coin_url;

        // 我的钱包余额地址
        public String my_wallet_cash_url;

        /**
         * Both weekly counts are ints with no accessors; they read as 0 until assigned.
         */
        public int currentWeekAddBook;

        public int last_week_add_book;

        /**
         * The getter and setter come before the field they use, which Java allows inside a class
         * body.
         */
        public String getOne_yuan_get_cash_url() {
            return one_yuan_get_cash_url;
        }

        public void setOne_yuan_get_cash_url(String one_yuan_get_cash_url) {
            this.one_yuan_get_cash_url = one_yuan_get_cash_url;
        }

        /**
         * 一元提现活动地址
         */
        public String one_yuan_get_cash_url;
        //任务列表地址
        public String task_url;

        /**
         * Plain string with a matching getter and setter; nothing here checks that it holds a URL.
         */
        public String init_css_js_url;

        /**
         * 定时宝箱最大累计阅读时长
         */
        public String timing_max_read_time = "3小时";

        /**
         * 定时宝箱最大累计获取金币
         */
        public String timing_max_award_coin;

        /**
         * 阅读器标题文案
         */
        public String reader_title;
        // 未登录时的阅读器标题文案
        public String reader_nologin_title;

        // 红包图片及统计码
        public String red_packet_img;
        /**
         * Initialised to an empty string, so it is non-null unless explicitly set to null, while
         * red_packet_img has no initialiser and starts as null.
         */
        public String red_packet_statistical_code = "";

        // 红包背景图片及统计码
        public String red_packet_backdrop_img;
        /**
         * Same pattern as red_packet_statistical_code: the code field starts non-null, the image
         * field next to it starts null.
         */
        public String red_packet_backdrop_statistical_code = "";

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }


        public String getExchange_rates() {
            return exchange_rates;
        }

        public String getRed_envelopes_amount() {
            return red_envelopes_amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }


        public void setExchange_rates(String exchange_rates) {
            this.exchange_rates = exchange_rates;
        }

        public void setRed_envelopes_amount(String red_envelopes_amount) {
            this.red_envelopes_amount = red_envelopes_amount;
        }

        public String getQq_group_id() {
            return qq_group_id;
        }

        public void setQq_group_id(String qq_group_id) {
            this.qq_group_id = qq_group_id;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public void setQq_group_key(String qq_group_key) {
            this.qq_group_key = qq_group_key;
        }

        /**
         * The field comes after its accessors; only this field appears in toString().
         */
        public String getInvite_share_image_url() {
            return invite_share_image_url;
        }

        public void setInvite_share_image_url(String invite_share_image_url) {
            this.invite_share_image_url = invite_share_image_url;
        }

        /**
         * 邀请分享图片地址
         */
        public String invite_share_image_url;

        public String getOpen_timing_reward() {
            return open_timing_reward;
        }

        public void setOpen_timing_reward(String open_timing_reward) {
            this.open_timing_reward = open_timing_reward;
        }

        public String getMy_wallet_coin_url() {
            return my_wallet_coin_url;
        }

        public void setMy_wallet_coin_url(String my_wallet_coin_url) {
            this.my_wallet_coin_url = my_wallet_coin_url;
        }

        public String getMy_wallet_cash_url() {
            return my_wallet_cash_url;
        }

        public void setMy_wallet_cash_url(String my_wallet_cash_url) {
            this.my_wallet_cash_url = my_wallet_cash_url;
        }

        public int getOpen_net_profit() {
            return open_net_profit;
        }

        public String getOpen_down_book() {
            return open_down_book;
        }

        public String getInit_css_js_url() {
            return init_css_js_url;
        }

        public void setInit_css_js_url(String init_css_js_url) {
            this.init_css_js_url = init_css_js_url;
        }

        public String getReader_title() {
            return reader_title;
        }

        public void setReader_title(String reader_title) {
            this.reader_title = reader_title;
        }

        public String getReader_nologin_title() {
            return reader_nologin_title;
        }

        public void setReader_nologin_title(String reader_nologin_title) {
            this.reader_nologin_title = reader_nologin_title;
        }

        /**
         * Reports only invite_share_image_url, so a logged Data shows none of its other fields.
         */
        @Override
        public String toString() {
            return "Data{" +
                   "invite_share_image_url='" + invite_share_image_url + '\'' +
                   '}';
        }
    }

}
