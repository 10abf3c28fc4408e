package com.dalsavel.reader.home.model.api;

import c.a.y;

import com.dalsavel.reader.user.model.response.ScreenPopupResponse;

import h.c.f_2;
import h.c.k;

/**
 * Home screen endpoints. The popup request carries a no-cache header, so each call asks for a
 * fresh copy.
 */
public interface HomeServiceApi {

    String HOST = "https://img1.bookstore.example/";

    /**
     * 获取首页弹框信息
     */
    @k(a = "Cache-Control: no-cache")
    @f_2(a = "/bookimg/free/api/v1/home/screen-popup-android-4.json")
    y<ScreenPopupResponse> getScreenPopupData();

}
