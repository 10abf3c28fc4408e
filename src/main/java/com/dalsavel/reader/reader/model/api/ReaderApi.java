package com.dalsavel.reader.reader.model.api;

import com.dalsavel.reader.reader.model.response.ChapterContentResponse;
import com.dalsavel.reader.reader.model.response.ChapterListResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The book server's chapter routes.
 */
public interface ReaderApi {

    @GET("api/v1/chapter/list")
    Observable<ChapterListResponse> getChapterList(@Query("id") String bookId);

    /** The plain text of one chapter, paragraphs split by '\n'. */
    @GET("api/v1/chapter/content")
    Observable<ChapterContentResponse> getChapterContent(@Query("id") String bookId, @Query("chapter_id") String chapterId);
}
