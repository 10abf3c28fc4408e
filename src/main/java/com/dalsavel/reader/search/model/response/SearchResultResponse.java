package com.dalsavel.reader.search.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;

import java.util.List;

public class SearchResultResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public MetaBean meta;
        /**
         * Set when the keyword names a tag or a category.
         */
        public SearchResultTag category_tag;
        public List<BookstoreBookEntity> books;
    }

    public static class MetaBean {
        public int total_pages;
        public int page;
    }

    /**
     * id "0" is a tag (title is the tag); any other id is a category of channel type.
     */
    public static class SearchResultTag {
        public String id;
        public String title;
        public String type;
    }
}
