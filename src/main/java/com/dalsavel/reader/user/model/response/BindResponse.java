package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The answer to binding a phone or WeChat: the account's nickname and avatar and a message.
 */
public class BindResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String id;
        public String nickname;
        public String avatar;
        public String title;
    }
}
