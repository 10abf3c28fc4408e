/*
 * A view model for login and account binding that passes every request straight to LoginModel. It
 * returns the model's Flowable without transforming it. Captcha fetching, captcha sending, phone
 * or third-party login, account binding and the captcha-enabled check all follow this same
 * pattern.
 */
package com.dalsavel.reader.user.viewmodel;

import io.reactivex.Flowable;

import com.google.gson.JsonObject;
import com.km.network.request.RequestParams;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.user.model.LoginModel;
import com.dalsavel.reader.user.model.response.BindResponse;
import com.dalsavel.reader.user.model.response.CaptchaResponse;
import com.dalsavel.reader.user.model.response.SendCaptchaResponse;
import com.dalsavel.reader.user.model.response.UserInfoResponse;

import javax.inject.Inject;

public class LoginViewModel extends BaseViewModel {
    LoginModel model;

    @Inject
    public LoginViewModel(LoginModel model) {
        super(model);
        this.model = model;
    }

    /**
     * Unlike the other calls, this emits the raw JsonObject, so the caller parses the captcha data
     * itself.
     */
    public Flowable<JsonObject> loadCaptcha() {
        return model.getCaptchaResponse();
    }

    /**
     * The phone number, token and sign are forwarded unvalidated; producing a valid token and sign
     * is the caller's job.
     */
    public Flowable<SendCaptchaResponse> sendCaptcha(String account_phone, String token, String sign) {
        return model.sendCaptcha(account_phone, token, sign);
    }

    public Flowable<UserInfoResponse> phoneLogin(RequestParams params) {
        return model.phoneLogin(params);
    }

    public Flowable<UserInfoResponse> wechatLogin(RequestParams params) {
        return model.wechatLogin(params);
    }

    public Flowable<BindResponse> bindWechat(RequestParams params) {
        return model.bindWechat(params);
    }

    /**
     * Emits a CaptchaResponse that callers can check before deciding whether to request a captcha.
     */
    public Flowable<CaptchaResponse> checkCaptchaOpen() {
        return model.checkCaptchaOpen();
    }



}
