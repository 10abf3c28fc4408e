package com.dalsavel.reader.feedback.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * Answer to a submitted feedback: its id and a message for the user.
 */
public class FeedbackResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String id;
        public String title;
    }
}
