/*
 * Retrofit service declaration for the bookshelf's remote calls; each method maps to one relative
 * path resolved against HOST and returns an RxJava stream that emits the parsed response body.
 */
package com.dalsavel.reader.bookshelf.model.api;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.dalsavel.reader.bookshelf.model.response.BookUpdateResponse;
import com.dalsavel.reader.bookshelf.model.response.BookshelfADResponse;
import com.dalsavel.reader.bookshelf.model.response.BookshelfDefaultResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface BookshelfApi {
    String HOST = "https://novels.example/";

    /**
     * Sends the book argument as a form-encoded field named "book" in the POST body.
     */
    @POST("api/v1/book-shelf/corner-tag")
    @FormUrlEncoded
    Observable<BookUpdateResponse> getUpdateBooks(@Field("book") String book);


    @GET("api/v1/init/first-init")
    Flowable<BookshelfDefaultResponse> getBookstoreFirstBooks(@QueryMap Map<String, String> params);

    @GET("api/v1/bookshelf-adv")
    Flowable<BookshelfADResponse> getBookshelfADs(@QueryMap Map<String,String> params);
}
