package com.dalsavel.reader.bookshelf.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The "updated" corner of each shelf book the server knows (api/v1/book-shelf/corner-tag).
 */
public class BookUpdateResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public List<CornerBook> books;
    }

    public static class CornerBook {
        public String id;
        /** 1: the server has chapters the shelf copy has not seen. */
        public int corner;
    }
}
