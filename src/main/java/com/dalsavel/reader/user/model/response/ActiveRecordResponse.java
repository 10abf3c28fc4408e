package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The daily-active report's answer: is_active "1" once today's activity is recorded.
 */
public class ActiveRecordResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String is_active;
    }
}
