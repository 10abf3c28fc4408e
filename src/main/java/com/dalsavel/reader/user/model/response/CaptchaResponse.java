/*
 * The captcha-open answer's body. is_open is private and read only through getIsOpen, which
 * returns null when the response lacks it.
 */
package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * Whether the slide captcha is on ("1").
 */
public class CaptchaResponse extends BaseResponse {
    public Data data;

    public static class Data {
        private String is_open;

        public String getIsOpen() {
            return is_open;
        }
    }
}
