package com.dalsavel.reader.bookshelf.model.api;

import c.a.k_2;
import c.a.y;

import com.dalsavel.reader.bookshelf.model.response.BookUpdateResponse;
import com.dalsavel.reader.bookshelf.model.response.BookshelfADResponse;
import com.dalsavel.reader.bookshelf.model.response.BookshelfDefaultResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Retrofit endpoints for the bookshelf. The paths have no leading slash, so they resolve relative
 * to the path of HOST.
 */
public interface BookshelfApi {
    String HOST = "https://novels.example/";

    /**
     * The whole book list is sent as one form-encoded field named "book".
     */
    @POST("api/v1/book-shelf/corner-tag")
    @FormUrlEncoded
    y<BookUpdateResponse> getUpdateBooks(@Field("book") String book);


    @GET("api/v1/init/first-init")
    k_2<BookshelfDefaultResponse> getBookstoreFirstBooks(@QueryMap Map<String, String> params);

    @GET("api/v1/bookshelf-adv")
    k_2<BookshelfADResponse> getBookshelfADs(@QueryMap Map<String,String> params);
}
