/*
 * The Gson target for the FAQ response. Its fields are private and only read through getters. Any
 * key missing from the JSON leaves its string or list null and show_type at 0.
 */
package com.dalsavel.reader.feedback.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The FAQ: categories, each with its questions.
 */
public class IssueListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<IssueList> list;

        public List<IssueList> getList() {
            return list;
        }
    }

    public static class IssueList {
        private String class_name;
        private String icon;
        private List<SubIssueList> list;

        public String getClass_name() {
            return class_name;
        }

        public String getIcon() {
            return icon;
        }

        public List<SubIssueList> getList() {
            return list;
        }

        public static class SubIssueList {
            /** 1 the answer shows in the list, 2 the answer is a page at detail_url. */
            private int show_type;
            private String question;
            /**
             * Renamed so the Java field can use camel case while the JSON keeps statistics_code.
             * The other snake_case fields match their keys directly.
             */
            @SerializedName("statistics_code")
            private String statisticsCode;
            private String answer;
            private String detail_url;

            public int getShow_type() {
                return show_type;
            }

            public String getQuestion() {
                return question;
            }

            public String getStatisticsCode() {
                return statisticsCode;
            }

            public String getAnswer() {
                return answer;
            }

            public String getDetail_url() {
                return detail_url;
            }
        }
    }
}
