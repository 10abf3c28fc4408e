package com.dalsavel.reader.bookstore.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;

import java.util.List;

/**
 * One page of a book list (bookstore "more", category, tag).
 */
public class ClassifyBookListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public MetaBean meta;
        public List<BookstoreBookEntity> books;
    }

    public static class MetaBean {
        public int total_pages;
        public int page;
        /**
         * The statistics event sent when a book of this list is clicked.
         */
        public String books_click;
    }
}
