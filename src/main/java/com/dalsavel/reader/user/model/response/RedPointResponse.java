/*
 * The red-dot answer, nested as data.list of entries that each carry only my_center_type, with
 * every level behind a getter. data and list come back null when absent, so a caller checks both
 * before iterating.
 */
package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The "mine" entries with something new (e.g. my_center_type "feedback").
 */
public class RedPointResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<RedList> list;

        public List<RedList> getList() {
            return list;
        }
    }

    public static class RedList {
        private String my_center_type;

        public String getMy_center_type() {
            return my_center_type;
        }
    }
}
