/*
 * Lists the Retrofit GET endpoints for the app's own ad server, each wrapped in an RxJava
 * Observable: the splash ad config returning AdResponse, and the book-store and profile-page ad
 * configs, which both return ReaderAdResponse.
 */
package com.dalsavel.reader.ad.model.api;

import io.reactivex.Observable;

import com.dalsavel.reader.ad.model.response.AdResponse;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;

import retrofit2.http.GET;

public interface AdServerApi{

    String HOST = "https://books.example/";

    /**
     * 闪屏启动广告相关接口
     */
    @GET(value = "api/v1/init-adv")
    Observable<AdResponse> getAdResponse();

    /**
     * 书城延时、插入广告相关接口
     */
    @GET(value = "api/v1/reader-adv/book-adv")
    Observable<ReaderAdResponse> getBookDetailAdResponse();

    /**
     * 我的界面广告相关接口
     */
    @GET(value = "api/v1/reader-adv/my-adv")
    Observable<ReaderAdResponse> getMyAdResponse();
}
