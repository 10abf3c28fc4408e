/*
 * The reply to a chapter-list request: data.chapters gives each chapter's id, title and sort
 * number.
 */
package com.dalsavel.reader.reader.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * A book's catalog.
 */
public class ChapterListResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public List<Chapter> chapters;
    }

    public static class Chapter {
        public String id;
        public String title;
        public int sort;
    }
}
