package com.dalsavel.reader.bookstore.model.api;

import com.dalsavel.reader.bookstore.model.response.BookDetailResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * A book's detail page, and the click count it reports when shown.
 */
public interface BookDetailServiceApi {

    @GET("api/v1/book/detail")
    Observable<BookDetailResponse> getBookDetailInfo(@QueryMap Map<String, String> params);

    @GET("api/v1/book/click")
    Observable<ResponseBody> bookClickRequest(@QueryMap Map<String, String> params);
}
