package com.dalsavel.reader.reader.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The answer to a "change the recommended books" request.
 */
public class AuthorGuessRecommendResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Book> books;
    }

    public static class Book {
        public String id;
        public String title;
        public String authors;
    }
}
