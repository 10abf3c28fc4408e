package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The answer to sending a code: the message to show.
 */
public class SendCaptchaResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String title;
    }
}
