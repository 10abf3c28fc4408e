package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The state a WeChat auth request carries and its reply must match.
 */
public class WechatLoginStateResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String state;
    }
}
