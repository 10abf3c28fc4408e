package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The answer to a profile change or avatar upload: the message and the avatar's URL.
 */
public class ModifyUserInfoResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String title;
        public String avatar;
    }
}
