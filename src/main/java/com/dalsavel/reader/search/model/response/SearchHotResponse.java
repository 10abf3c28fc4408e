package com.dalsavel.reader.search.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

public class SearchHotResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public List<SearchHotWord> list;
    }

    /**
     * type 1 a book (id), 2 a tag (mark is the tag), 3 a category (id, mark its name,
     * type_location its channel), 4 and 5 a link (mark).
     */
    public static class SearchHotWord {
        public int type;
        public String id;
        public String title;
        public String mark;
        public String type_location;
    }
}
