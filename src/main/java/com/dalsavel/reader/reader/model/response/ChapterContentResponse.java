/*
 * The reply to a chapter-text request, the text held in data.content.
 */
package com.dalsavel.reader.reader.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The text of one chapter.
 */
public class ChapterContentResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String content;
    }
}
