package com.dalsavel.reader.feedback.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * One page of the user's feedback, newest first.
 */
public class FeedbackListResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity {
        public List<FeedBackListEntity> list;
        public Meta meta;

        public static class FeedBackListEntity {
            public String id;
            public String type;
            public String content;
            public String cdate;
            /** "0" waiting for a reply, "1" replied and not yet read, "2" replied and read. */
            public String status;
            public String reply;
        }

        public static class Meta {
            public int page;
            public int total_pages;
        }
    }
}
