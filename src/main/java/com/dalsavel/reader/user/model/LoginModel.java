/*
 * Sends the login requests: captcha fetch, captcha-switch check, SMS code, phone login, WeChat
 * login and WeChat binding. Each one uses api(), the service of the UserApiConnect registered in
 * onCreate and unregistered in onDestroy. Each result is wrapped by the inherited
 * mApiConnect.request into a Flowable. Only sendCaptcha builds its own request body; the other
 * calls take RequestParams prepared by the caller.
 */
package com.dalsavel.reader.user.model;

import com.google.gson.JsonObject;
import com.km.network.request.RequestParams;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.api.UserServerApi;
import com.dalsavel.reader.user.model.response.BindResponse;
import com.dalsavel.reader.user.model.response.CaptchaResponse;
import com.dalsavel.reader.user.model.response.SendCaptchaResponse;
import com.dalsavel.reader.user.model.response.UserInfoResponse;

import io.reactivex.Flowable;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Captcha, phone and WeChat login and WeChat binding, on the user API registered in onCreate.
 */
public class LoginModel extends BaseModel {
    private final UserApiConnect userApiConnect;

    @Inject
    public LoginModel(UserApiConnect userApiConnect) {
        this.userApiConnect = userApiConnect;
    }

    @Override
    public void onCreate() {
        userApiConnect.register("https://api.example/");
    }

    @Override
    public void onDestroy() {
        userApiConnect.unRegister();
    }

    private UserServerApi api() {
        // The service is fetched from the connect on each call rather than stored, so it follows
        // the connect's current registration.
        return userApiConnect.getApiService();
    }

    public Flowable<JsonObject> getCaptchaResponse() {
        // The captcha answer comes back as a raw JsonObject, so the caller does the parsing.
        return mApiConnect.request(api().getCaptcha());
    }

    public Flowable<CaptchaResponse> checkCaptchaOpen() {
        return mApiConnect.request(api().checkCaptchaOpen());
    }

    /**
     * token is the slide captcha's token (or the rule key when the captcha is off); sign "1".
     */
    public Flowable<SendCaptchaResponse> sendCaptcha(String phone, String token, String sign) {
        // The three arguments go in as given, and because HashMap keeps null values, a null
        // argument reaches setData as a null entry.
        HashMap<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("captcha_token", token);
        body.put("sign", sign);
        RequestParams params = new RequestParams();
        params.setData(body);
        return mApiConnect.request(api().sendCaptcha(params));
    }

    public Flowable<UserInfoResponse> phoneLogin(RequestParams params) {
        return mApiConnect.request(api().phoneLogin(params));
    }

    public Flowable<UserInfoResponse> wechatLogin(RequestParams params) {
        return mApiConnect.request(api().login(params));
    }

    public Flowable<BindResponse> bindWechat(RequestParams params) {
        return mApiConnect.request(api().bindAccount(params));
    }
}
