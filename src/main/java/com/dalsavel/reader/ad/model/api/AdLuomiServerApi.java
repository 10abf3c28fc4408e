/*
 * Declares the Retrofit endpoints for the deprecated Luomi ad service as RxJava Observables. One
 * GET sends a caller-built query map and parses a LuoMiResponse; the other requests a complete
 * callback URL given by the caller and returns the raw JSON.
 */
package com.dalsavel.reader.ad.model.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.dalsavel.reader.ad.model.response.LuoMiResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.HashMap;

/**
 * @deprecated 洛米Api 同AdLuomiApiConnect
 */
@Deprecated
public interface AdLuomiServerApi {

    String HOSTLUOMI = "http://sdk.cferw.com";

    /**
     * 获取洛米广告数据
     */
    @GET(value = "/api.php?")
    Observable<LuoMiResponse> getLuomiAd(@QueryMap HashMap<String, String> params);

    /**
     * 洛米广告回调接口
     */
    @GET
    Observable<JsonObject> callBackLuomiAd(@Url String fullUrl);
}
