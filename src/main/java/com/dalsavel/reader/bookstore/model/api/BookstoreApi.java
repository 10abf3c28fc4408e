package com.dalsavel.reader.bookstore.model.api;

import com.dalsavel.reader.bookstore.model.response.BookstoreResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Bookstore channel pages: the head of a channel and the pages of its "more" list.
 */
public interface BookstoreApi {

    @GET("api/v1/bookstore/index")
    Flowable<BookstoreResponse> getBookstoreData(@QueryMap Map<String, String> params);

    @GET("api/v1/bookstore/more")
    Flowable<ClassifyBookListResponse> getBookstoreDataNext(@QueryMap Map<String, String> params);
}
