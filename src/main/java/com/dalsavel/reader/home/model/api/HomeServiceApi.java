/*
 * Declares the Retrofit endpoint for the home-screen popup data, returned as an RxJava Observable.
 */
package com.dalsavel.reader.home.model.api;

import io.reactivex.Observable;

import com.dalsavel.reader.user.model.response.ScreenPopupResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface HomeServiceApi {

    String HOST = "https://img1.bookstore.example/";

    /**
     * 获取首页弹框信息
     */
    @Headers("Cache-Control: no-cache")
    @GET("/bookimg/free/api/v1/home/screen-popup-android-4.json")
    Observable<ScreenPopupResponse> getScreenPopupData();

}
