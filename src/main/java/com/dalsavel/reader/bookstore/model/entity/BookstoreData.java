package com.dalsavel.reader.bookstore.model.entity;

import java.util.List;

/**
 * One bookstore channel page: the recommended books of its head and the first hot books.
 */
public class BookstoreData {

    private Meta meta;
    private List<BookstoreBookEntity> recommends;
    private List<BookstoreBookEntity> hot_books;

    public Meta getMeta() {
        return meta;
    }

    public List<BookstoreBookEntity> getRecommends() {
        return recommends;
    }

    public List<BookstoreBookEntity> getHot_books() {
        return hot_books;
    }

    public static class Meta {
        private String hot_books_click;

        /**
         * The statistics event sent when a hot book is clicked.
         */
        public String getHot_books_click() {
            return hot_books_click;
        }
    }
}
