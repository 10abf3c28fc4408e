/*
 * Declares HTTP endpoints with Retrofit annotations for a proxy built through
 * ApiConnect.getService. Methods taking @Url get their full or relative address at call time; the
 * others use fixed paths resolved against the service's base URL. Some return Flowable and others
 * Observable. Only the Observable ones fit ApiConnect.request, which wraps them with IO and
 * main-thread scheduling.
 */
package com.dalsavel.reader.network;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.km.network.request.RequestParams;
import com.dalsavel.reader.ad.model.response.LuoMiResponse;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.reader.model.response.AuthorGuessRecommendResponse;
import com.dalsavel.reader.setting.model.response.UpdateResponse;
import com.dalsavel.reader.user.model.response.ActiveRecordResponse;
import com.dalsavel.reader.user.model.response.InviteCodeResponse;
import com.dalsavel.reader.user.model.response.WithdrawResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.HashMap;

public interface UserApi {

    String BASE_URL = "https://api.example/";

    @POST
    Flowable<WithdrawResponse> withdrawByUrl(@Url String actionUrl, @Body RequestParams requestParams);

    @POST
    Flowable<UpdateResponse> updateByUrl(@Url String actionUrl, @Body RequestParams requestParams);

    /**
     * Query parameters come from the map as given, and a HashMap sets no order for them.
     */
    @GET("api/v1/invite/bind-friend")
    Flowable<InviteCodeResponse> bindFriend(@QueryMap HashMap<String, String> map);

    @POST("api/v1/share/index")
    Observable<BaseResponse> shareIndex(@Body RequestParams requestParams);

    @POST("api/v1/user/active-record")
    Observable<ActiveRecordResponse> getActiveRecord();

    @POST("api/v1/invite/withdraw")
    Observable<WithdrawResponse> withdraw(@Body RequestParams requestParams);

    /**
     * The whole address comes from actionUrl, so the base URL applies only if it is relative.
     */
    @GET
    Observable<LuoMiResponse> getLuoMiAd(@Url String actionUrl);

    @GET
    Observable<ReaderAdResponse> getReaderAd(@Url String actionUrl);

    @GET("api/v1/book/change")
    Observable<AuthorGuessRecommendResponse> changeBook(@QueryMap HashMap<String, String> map);
}
