/*
 * Runs WeChat sign-in and account binding. loginWithWechat or bindWechat sets the mode, and
 * requestWechatState then checks that the WeChat app is installed and asks the server for a state
 * token. On success it sends a SendAuth request that carries that token through the SDK. The SDK
 * reply reaches onAuthResponse, which accepts only a reply that echoes the stored token. It then
 * either logs in to the server and saves the returned account data, or binds the WeChat account.
 * Failure paths go through finishWebViewCallback. Mode, token, callback id and source class stay
 * in the single instance between calls, and a new flow overwrites them.
 */
package com.dalsavel.reader.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.km.network.request.RequestParams;
import com.dalsavel.reader.R;
import com.dalsavel.reader.activities.ui.NewUserBonusDialog;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.entity.UserEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.BindResponse;
import com.dalsavel.reader.user.model.response.UserInfoResponse;
import com.dalsavel.reader.user.model.response.WechatLoginStateResponse;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.km.util.net.NetworkUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


import javax.inject.Inject;

import org.geometerplus.android.util.UIUtil;

public class WechatLoginManager {
    /**
     * Created in the constructor and shared through the static field for other code that talks to
     * the SDK.
     */
    public static IWXAPI wxApi;
    /**
     * Server-issued token. It is set in handleState, compared in onAuthResponse and sent again by
     * bindAccount.
     */
    private String wechatState;
    /**
     * Stays 0 until a login or bind starts. With 0, an accepted reply starts no server request.
     */
    private int loginType;
    private static final int TYPE_LOGIN = 1;
    private static final int TYPE_BIND = 2;
    /**
     * Compared with "0" and "1" in this class. finishWebViewCallback clears it after posting.
     */
    private String webViewCallbackId = "";
    /**
     * Compared after login with the NewUserBonusDialog class name and sent along in the
     * login-finished event.
     */
    private String sourceClassName = "";

    private static WechatLoginManager instance;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @Inject
    ApiConnect networkManager;
    @Inject
    UserApiConnect userApiConnect;

    /**
     * The SDK handle is made first. Injection must come before register, which uses
     * userApiConnect.
     */
    private WechatLoginManager() {
        wxApi = WXAPIFactory.createWXAPI(MainApplication.getContext(), WECHAT_APP_ID, true);
        DaggerUserComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build().inject(this);
        userApiConnect.register("https://api.example/");
    }

    /**
     * Creates the instance on first call and returns the same one after that.
     */
    public static WechatLoginManager getInstance() {
        if (instance == null) {
            instance = new WechatLoginManager();
        }
        return instance;
    }

    /**
     * Returns false when there is no network or WeChat is not installed. true only means the state
     * request was started, not that login worked.
     */
    public boolean loginWithWechat(String sourceClassName, Context context, boolean showError) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showShortText(MainApplication.getContext().getString(R.string.net_request_error_retry));
            return false;
        }

        loginType = TYPE_LOGIN;
        this.sourceClassName = sourceClassName;
        return requestWechatState(context, showError);
    }


    /**
     * finishWebViewCallback posts a result only when webViewCallbackId is "0". loginType is set
     * even when the network check then fails.
     */
    public void bindWechat(String webViewCallbackId, Context context) {
        loginType = TYPE_BIND;
        this.webViewCallbackId = webViewCallbackId;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showShortText(MainApplication.getContext().getString(R.string.net_request_error_retry));
            finishWebViewCallback(26, "0");
            return;
        }
        requestWechatState(context, true);
    }

    @SuppressLint("CheckResult")
    private boolean requestWechatState(Context context, boolean showError) {
        if (!wxApi.isWXAppInstalled()) {
            UIUtil.removeLoadingView();
            if (showError) {
                ToastHelper.showLongText(MainApplication.getContext().getString(R.string.login_wechat_no_install));
            }
            finishWebViewCallback(26, "0");
            return false;
        }
        io.reactivex.disposables.Disposable subscription = networkManager.request(userApiConnect.getApiService().getWechatState())
                .subscribe(new ResponseConsumer<WechatLoginStateResponse>() {
                    @Override
                    public void onErrors(WechatLoginStateResponse errorInfo) {
                        handleStateError(errorInfo);
                    }

                    @Override
                    public void onSuccess(WechatLoginStateResponse response) {
                        handleState(response);
                    }

                    public void handleState(WechatLoginStateResponse response) {
                        if (response.data != null) {
                            wechatState = response.data.state;
                            // The token is stored before the auth request so that onAuthResponse
                            // can compare against it.
                            sendAuthRequest();
                            EventBusManager.sendRemoveLoadingViewEvent();
                        }
                    }

                    public void handleStateError(WechatLoginStateResponse errorInfo) {
                        EventBusManager.sendRemoveLoadingViewEvent();
                        finishWebViewCallback(26, "0");
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable throwable) {
                        EventBusManager.sendRemoveLoadingViewEvent();
                        finishWebViewCallback(26, "0");
                    }
                });

        // Runs right after subscribing, whatever the state request later returns.
        if("1".equals(webViewCallbackId)){
            CommonMethod.sendClickEvent(MainApplication.getContext(), "settingss_account_wechat");
        }
        // Only a BaseActivity context gets the subscription, and otherwise it is not kept
        // anywhere.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addSubscription(subscription);
        }
        return true;
    }

    private void sendAuthRequest() {
        // The app is registered again before every request.
        wxApi.registerApp(WECHAT_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // The state set here is what the WeChat reply echoes back into resp.state.
        req.scope = "snsapi_userinfo";
        req.state = wechatState;
        wxApi.sendReq(req);
    }

    public void onAuthResponse(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // This rejects replies whose state is not the one issued for this request. If no
                // state was ever received, wechatState is null and the reply is rejected as a
                // mismatch.
                if (wechatState != null && wechatState.equals(resp.state)) {
                    if (loginType == TYPE_LOGIN) {
                        // resp.state is known here to equal wechatState.
                        loginToServer(resp.state, resp.code);
                    } else if (loginType == TYPE_BIND) {
                        bindAccount(resp.code);
                    }
                    // The return skips the cleanup at the end. The loading view stays up and a
                    // pending web view callback stays open until the server request finishes.
                    EventBusManager.sendShowLoadingViewEvent();
                    return;
                } else {
                    ToastHelper.showShortText(MainApplication.getContext().getString(R.string.login_verify_fail));
                }
                // A rejected state falls through to the shared cleanup below.
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (loginType == TYPE_LOGIN) {
                    ToastHelper.showShortText(MainApplication.getContext().getString(R.string.login_wechat_user_cancel));
                } else {
                    ToastHelper.showShortText(MainApplication.getContext().getString(R.string.setting_bind_cancel));
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastHelper.showShortText(MainApplication.getContext().getString(R.string.login_wechat_user_authorize_fail));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ToastHelper.showShortText(MainApplication.getContext().getString(R.string.login_wechat_no_support));
                break;
        }
        // Reached by every outcome except an accepted ERR_OK, including error codes this switch
        // does not list.
        EventBusManager.sendRemoveLoadingViewEvent();
        finishWebViewCallback(26, "0");
    }

    @SuppressLint("CheckResult")
    private void loginToServer(String state, String code) {
        // Login always sends type "0".
        UserEntity userEntity = buildUserEntity("0", state, code);
        RequestParams requestParams = new RequestParams();
        requestParams.setEntity(userEntity);

        networkManager.request(userApiConnect.getApiService().login(requestParams))
                .subscribe(new ResponseConsumer<UserInfoResponse>() {
                    @Override
                    public void onErrors(UserInfoResponse errorInfo) {
                        handleLoginError(errorInfo);
                    }

                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        handleLoginResponse(response);
                    }

                    public void handleLoginResponse(UserInfoResponse response) {
                        if (response.data != null) {
                            UserModel.updateUserAccountID(response.data.id);
                            UserModel.saveUserAuthorization(response.data.token);
                            UserModel.updateAccountStatus(response.data.account_status);
                            UserModel.updateDeviceStatus(response.data.device_status);
                            UserModel.saveNewBonusAmount(response.data.reward_cash);
                            UserModel.saveNewBonusCoins(response.data.reward_coin);
                            UserModel.saveInviteUrl(response.data.invite_url);
                            ToastHelper.showLongText(response.data.title);
                            UserModel.saveUserInfo(response);

                            // Extra events are sent only when login began from NewUserBonusDialog.
                            // Status "00" and "01" each pick one event, and any other status sends
                            // nothing.
                            if (sourceClassName.equals(NewUserBonusDialog.class.getName())) {
                                switch (UserModel.getAccountDeviceStatus()) {
                                    case "00":
                                        EventBusManager.sendHomeEvent(196611, null);
                                        break;
                                    case "01":
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusManager(65553));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            EventBusManager.sendRemoveLoadingViewEvent();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusManager(65544, sourceClassName));
                            // The registration event goes only when the server sets send_event to
                            // 1. The login event below is sent on every success with data.
                            if (response.data.send_event == 1) {
                                CommonMethod.sendClickEvent(MainApplication.getContext(), "register_succeed");
                            }
                            CommonMethod.sendClickEvent(MainApplication.getContext(), "login_wechatloginsucceed");
                            CommonMethod.refreshUserTracking();
                        }
                    }

                    // A failed login only removes the loading view and posts no web view result.
                    public void handleLoginError(UserInfoResponse response) {
                        EventBusManager.sendRemoveLoadingViewEvent();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable throwable) {
                        EventBusManager.sendRemoveLoadingViewEvent();
                    }
                });
    }

    /**
     * Gender comes from the stored profile. open_push is "1" when notifications are enabled and
     * "0" otherwise.
     */
    private UserEntity buildUserEntity(String type, String state, String code) {
        UserEntity userEntity = new UserEntity();
        userEntity.gender = UserModel.getGender();
        userEntity.state = state;
        userEntity.verify = code;
        userEntity.type = type;
        if (com.km.util.device.NetworkUtil.isNotificationEnabled(MainApplication.getContext())) {
            userEntity.open_push = "1";
        } else {
            userEntity.open_push = "0";
        }
        return userEntity;
    }

    @SuppressLint("CheckResult")
    private void bindAccount(String code) {
        // Unlike login, binding sends no gender or push flag. It uses the stored token, which
        // onAuthResponse has already matched to the reply.
        UserEntity userEntity = new UserEntity();
        userEntity.state = wechatState;
        userEntity.verify = code;
        userEntity.type = "0";

        RequestParams requestParams = new RequestParams();
        requestParams.setEntity(userEntity);

        networkManager.request(userApiConnect.getApiService().bindAccount(requestParams))
                .subscribe(new ResponseConsumer<BindResponse>() {
                    @Override
                    public void onErrors(BindResponse errorInfo) {
                        handleBindError(errorInfo);
                    }

                    @Override
                    public void onSuccess(BindResponse response) {
                        handleBindResponse(response);
                    }

                    public void handleBindResponse(BindResponse response) {
                        if (response.data != null) {
                            UserModel.updateWechatNickname(response.data.nickname);
                            UserModel.updateNickname(response.data.nickname);
                            ToastHelper.showShortText(response.data.title);
                            if (!TextUtils.isEmpty(response.data.avatar)) {
                                UserModel.updateAvatar(response.data.avatar);
                            }
                            EventBusManager.sendUserEvent(327684,null);
                            // "1" marks a successful bind. Every failure path posts "0".
                            finishWebViewCallback(26, "1");

                        }
                    }

                    public void handleBindError(BindResponse response) {
                        finishWebViewCallback(26, "0");
                        // One specific server error code also posts an extra event, and other
                        // codes only post the failure result and log the click.
                        if(11010110 == response.errors.code){
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusManager(65559));
                        }
                        CommonMethod.sendClickEvent(MainApplication.getContext(), "settingss_account_wechat_failed");
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable throwable) {
                        finishWebViewCallback(26, "0");
                        CommonMethod.sendClickEvent(MainApplication.getContext(), "settingss_account_wechat_failed");
                    }
                });
    }

    /**
     * The loading view is always removed. Clearing the id makes a later call post nothing. For
     * example, with id "0", a bind failure posts "0", the id becomes "", and a second failure only
     * hides the loading view.
     */
    private void finishWebViewCallback(int type, String wechatAuthResult) {
        EventBusManager.sendRemoveLoadingViewEvent();
        if (!"0".equals(webViewCallbackId)) {
            return;
        }
        BookLinkBusiness.postWebViewCallback(type, wechatAuthResult);
        webViewCallbackId = "";
    }

    public void openWechatApp() {
        // A false return from the SDK shows the same not-installed message used when login starts.
        if (!wxApi.openWXApp()) {
            ToastHelper.showShortText(MainApplication.getContext().getString(R.string.login_wechat_no_install));
        }
    }
}
