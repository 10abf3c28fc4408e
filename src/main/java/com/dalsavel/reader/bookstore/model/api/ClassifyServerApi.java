/*
 * Retrofit declarations whose RxJava Observables send no request until something subscribes. The
 * category index takes no query, while the other three pass their map as query parameters. The
 * category and tag book lists share ClassifyBookListResponse, so one page type serves both.
 */
package com.dalsavel.reader.bookstore.model.api;

import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyFilterResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Categories, their second-level filters, and the paged book lists of a category or a tag.
 */
public interface ClassifyServerApi {

    @GET("api/v1/category/index")
    Observable<ClassifyResponse> getClassifyInfo();

    @GET("api/v1/category/filter")
    Observable<ClassifyFilterResponse> getClassifyFilterEntity(@QueryMap Map<String, String> params);

    @GET("api/v1/category/book-list")
    Observable<ClassifyBookListResponse> getClassifyBookList(@QueryMap Map<String, String> params);

    @GET("api/v1/tag/book-list")
    Observable<ClassifyBookListResponse> getTagBookList(@QueryMap Map<String, String> params);
}
