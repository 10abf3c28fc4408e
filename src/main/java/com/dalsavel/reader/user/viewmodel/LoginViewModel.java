package com.dalsavel.reader.user.viewmodel;

import c.a.k_2;

import com.google.gson.JsonObject;
import com.km.network.request.RequestParams;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.user.model.LoginModel;
import com.dalsavel.reader.user.model.response.BindResponse;
import com.dalsavel.reader.user.model.response.CaptchaResponse;
import com.dalsavel.reader.user.model.response.SendCaptchaResponse;
import com.dalsavel.reader.user.model.response.UserInfoResponse;

import javax.inject.Inject;

/**
 * Thin pass-through to LoginModel for captcha, phone login, WeChat login and WeChat binding. It
 * holds no state of its own.
 */
public class LoginViewModel extends BaseViewModel {
    LoginModel model;

    @Inject
    public LoginViewModel(LoginModel model) {
        super(model);
        this.model = model;
    }

    /**
     * Returns raw JSON rather than a typed response object.
     */
    public k_2<JsonObject> loadCaptcha() {
        return model.getCaptchaResponse();
    }

    /**
     * The three arguments go to model.sendCaptcha in the same order.
     */
    public k_2<SendCaptchaResponse> sendCaptcha(String account_phone, String token, String sign) {
        return model.sendCaptcha(account_phone, token, sign);
    }

    public k_2<UserInfoResponse> phoneLogin(RequestParams params) {
        return model.phoneLogin(params);
    }

    public k_2<UserInfoResponse> wechatLogin(RequestParams params) {
        return model.wechatLogin(params);
    }

    public k_2<BindResponse> bindWechat(RequestParams params) {
        return model.bindWechat(params);
    }

    public k_2<CaptchaResponse> checkCaptchaOpen() {
        return model.checkCaptchaOpen();
    }



}
