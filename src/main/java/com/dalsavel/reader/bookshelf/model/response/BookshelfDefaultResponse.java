/*
 * Public-field holder for the first-init book list. Each FirstBook carries the book's identity,
 * the chapter it starts at (id, name, version) and the id of its latest chapter.
 */
package com.dalsavel.reader.bookshelf.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The recommended books a first shelf starts with (api/v1/init/first-init).
 */
public class BookshelfDefaultResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public List<FirstBook> books;
    }

    public static class FirstBook {
        public String id;
        public String type;
        public String title;
        public String authors;
        public String image_link;
        public String chapter_id;
        public String chapter_name;
        public String chapter_ver;
        public String latest_chapter_id;
    }
}
