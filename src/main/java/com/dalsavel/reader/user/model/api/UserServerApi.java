package com.dalsavel.reader.user.model.api;

import com.google.gson.JsonObject;
import com.km.network.request.RequestParams;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.user.model.response.BindResponse;
import com.dalsavel.reader.user.model.response.CaptchaResponse;
import com.dalsavel.reader.user.model.response.DelayConfigResponse;
import com.dalsavel.reader.user.model.response.FriendResponse;
import com.dalsavel.reader.user.model.response.ModifyUserInfoResponse;
import com.dalsavel.reader.user.model.response.RedPointResponse;
import com.dalsavel.reader.user.model.response.SendCaptchaResponse;
import com.dalsavel.reader.user.model.response.UserInfoResponse;
import com.dalsavel.reader.user.model.response.WechatLoginStateResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import java.util.HashMap;

/**
 * Login, profile, friends and user events. Endpoints marked "login required" answer an errors
 * envelope without the Authorization token.
 */
public interface UserServerApi {

    /** is_open "1" when a slide captcha must be passed before a code is sent. */
    @GET("api/v1/login/captcha-open")
    Observable<CaptchaResponse> checkCaptchaOpen();

    @GET("api/v1/login/captcha-open")
    Observable<JsonObject> getCaptcha();

    /** Sends a login/bind code to phone. */
    @POST("api/v1/login/send-captcha")
    Observable<SendCaptchaResponse> sendCaptcha(@Body RequestParams params);

    /** phone + verify (the code sent); a new phone registers. */
    @POST("api/v1/login/phone-login")
    Observable<UserInfoResponse> phoneLogin(@Body RequestParams params);

    @GET("api/v1/login/wechat-state")
    Observable<WechatLoginStateResponse> getWechatState();

    /** WeChat login with the state and the auth code. */
    @POST("api/v1/login/wechat-login")
    Observable<UserInfoResponse> login(@Body RequestParams params);

    /** Login required. */
    @GET("api/v1/user/info")
    Observable<UserInfoResponse> getUserInfo();

    /** Login required. */
    @GET("api/v1/user/refresh-token")
    Observable<UserInfoResponse> refreshToken(@QueryMap HashMap<String, String> params);

    /** Login required: nickname and/or gender. */
    @POST("api/v1/user/modify-info")
    Observable<ModifyUserInfoResponse> modifyUserInfo(@Body RequestParams params);

    /** Login required. */
    @Multipart
    @POST("api/v1/user/upload-avatar")
    Observable<ModifyUserInfoResponse> uploadAvatar(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /** Login required: binds a phone (type "1", with its code) or WeChat (type "0"). */
    @POST("api/v1/user/bind-account")
    Observable<BindResponse> bindAccount(@Body RequestParams params);

    /** Login required. */
    @GET("api/v1/user/red-message")
    Observable<RedPointResponse> redMessage();

    /** Login required: a reading event. */
    @POST("api/v1/user/upload-event")
    Observable<BaseResponse> uploadEvent(@Body RequestParams params);

    @GET("api/v1/init/delay-config")
    Observable<DelayConfigResponse> initConfigDelay();

    /** Login required: one page ("page") of friends. */
    @GET("api/v1/invite/friend-list")
    Observable<FriendResponse> loadFriend(@QueryMap HashMap<String, String> params);

    /** Login required: one page of the friends not active today. */
    @GET("api/v1/invite/wake-friend-list")
    Observable<FriendResponse> loadWakeFriend(@QueryMap HashMap<String, String> params);
}
