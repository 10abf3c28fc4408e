/*
 * Lets the user log in with a phone number and a verification code, or hand off to
 * WechatLoginManager, and opens the page recorded at launch once login is done. It builds on
 * AbstractPhoneLoginFragment and passes its bound views to it through the overridden getters. A
 * phone login sends a UserEntity through viewModel.phoneLogin. On success it caches the id and
 * token, updates UserModel and posts event 65544. onEventMainThread turns that event into
 * IntentRouter.routeAndFinish. routeAndFinish only acts on what prepareLaunch recorded in
 * initData. The back button and the title bar's left button first dismiss the dialog that
 * initDialog handed in.
 */
package com.dalsavel.reader.user.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.network.request.RequestParams;
import com.km.ui.button.KMMainButton;
import com.km.ui.dialog.ActionDialog;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.util.device.KeyboardUtil;
import com.km.util.device.NetworkUtil;
import com.km.util.notification.NotificationUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ActivityLoader;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.WechatLoginManager;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.entity.UserEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.UserInfoResponse;
import com.dalsavel.reader.user.viewmodel.LoginViewModel;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.web.ui.BaseWebActivity;
import com.dalsavel.reader.web.ui.BrowserFrgtActivity;

import javax.inject.Inject;
import javax.inject.Named;

import org.geometerplus.android.util.UIUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends AbstractPhoneLoginFragment {
    /**
     * Stays null until inject() runs. inject() gets it from the injected factory and registers it
     * as a lifecycle observer of this activity.
     */
    private LoginViewModel viewModel;

    private final String tag = "LoginActivity";
    /**
     * Records where to go after login. Its pendingState is static, but the target intent and event
     * code belong to this instance.
     */
    private IntentRouter intentRouter = new IntentRouter();

    /**
     * Set only through initDialog. Both back handlers call isShowing on it, so initDialog must
     * have run before a back press.
     */
    private ActionDialog dialog;

    /**
     * 手机格式/验证码 编辑input
     */
    @BindView(R.id.login_msg_phone_et)
    EditText mEditTextPhone;
    @BindView(R.id.login_msg_vercode_et)
    EditText mEditTextVercode;

    @BindView(R.id.login_msg_btn)
    KMMainButton mButtonPhoneLogin;

    @BindView(R.id.tv_login_msg_phone_vercode)
    TextView mTVSendVercode;

    @BindView(R.id.tv_app_privacy_policy)
    TextView mTVPrivacyPolicy;

    @BindView(R.id.tv_app_user_policy)
    TextView mTVUserPolicy;

    /**
     * 清除电话号码Icon
     */
    @BindView(R.id.login_msg_phone_clear)
    ImageView mPhoneClear;

    @BindView(R.id.login_msg_captcha_clear)
    ImageView mCaptchaClear;

    @BindView(R.id.tv_login_title)
    TextView mTVSlogan;

    /**
     * Created in initListeners and returned by getNetworkChecker, so it is null before the success
     * view has been built.
     */
    private ActivityLoader loader;


    /**
     * 用户API
     */
    @Inject
    UserApiConnect userApi;

    /**
     * 网络请求
     */
    @Inject
    ApiConnect networkRequester;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    @Named(value = "general")
    protected ICacheManager cacheManager;

    @Override
    protected View createSuccessView() {
        // The layout is inflated with no parent. It must be bound before initListeners runs,
        // because initListeners reads mTVSlogan.
        View inflate = LayoutInflater.from(this).inflate(R.layout.user_activity_login_account, null);
        ButterKnife.bind(this, inflate);
        initListeners();
        return inflate;
    }


    @Override
    protected String getTitleBarName() {
        return getString(R.string.login);
    }

    @Override
    protected void setTitleBtnListener() {
        // A left click closes the dialog if it is showing. Otherwise it posts the web exit event
        // and then runs the base exit transition.
        getTitleBarView().setOnClickListener(new KMBaseTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    postWebExitEvent();
                    setExitSwichLayout();
                }
            }

            @Override
            public void onRightClick(View view, int viewType) {

            }
        });
    }

    @Override
    protected void initDialog(ActionDialog dialog) {
        super.initDialog(dialog);
        this.dialog = dialog;
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void inject() {
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        // ViewModelProviders scopes the instance to this activity, so it survives configuration
        // changes instead of being rebuilt.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Reads the target class and event code from the launch intent. routeAndFinish depends on
        // these after a successful login.
        intentRouter.prepareLaunch(this, intent);
        // Registers the API base address. onDestroy undoes this with unRegister.
        userApi.register("https://api.example/");
        // This value is later passed to UserModel.sendCaptchaEnable, together with the phone text,
        // when a code is requested.
        loginType = 0;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userApi.unRegister();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        loader = new ActivityLoader(this);
        if (!CommonMethod.isNetProfitCacheOpen()) {
            // INVISIBLE rather than GONE, so the hidden slogan still takes up its space and the
            // layout does not shift.
            mTVSlogan.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ActivityLoader getNetworkChecker() {
        return loader;
    }

    /**
     * 手机号码编辑Panl
     */
    @Override
    public EditText getPhoneInput() {
        return mEditTextPhone;
    }

    @Override
    public EditText getCodeInput() {
        return mEditTextVercode;
    }

    /**
     * 发送验证码按钮
     */
    @Override
    public TextView getSendButton() {
        return mTVSendVercode;
    }

    @Override
    public ImageView getPhoneClearIcon() {
        return mPhoneClear;
    }

    @Override
    public ImageView getCodeClearIcon() {
        return mCaptchaClear;
    }

    @Override
    public KMMainButton getLoginButton() {
        return mButtonPhoneLogin;
    }

    /**
     * 清除输入框的文字
     */

    @OnClick(R.id.login_msg_phone_clear)
    public void clearPhone() {
        mEditTextPhone.setText("");
        // Clearing the text also hides the clear icon, so it does not stay visible over an empty
        // field.
        mPhoneClear.setVisibility(View.GONE);
        CommonMethod.sendClickEvent(this, "login_clearphonenumber");
    }

    @OnClick(R.id.login_msg_captcha_clear)
    public void clearCaptcha() {
        mEditTextVercode.setText("");
        mCaptchaClear.setVisibility(View.GONE);
        CommonMethod.sendClickEvent(this, "login_clearverification");
    }

    /**
     * @category 发送验证码
     */
    @OnClick(R.id.tv_login_msg_phone_vercode)
    public void sendVerifyCode() {
        KeyboardUtil.getInstance().hideKeyboard(this, mEditTextPhone);
        // UserModel decides from loginType and the typed phone number whether another code may be
        // requested. If not, only the "already sent" toast is shown.
        if (UserModel.sendCaptchaEnable(loginType, mEditTextPhone.getText().toString())) {
            checkCaptchaAndSend(viewModel, mEditTextPhone);
            CommonMethod.sendClickEvent(this, "login_getverification");
        } else {
            ToastHelper.showShortText(getString(R.string.login_have_sent_captcha));
        }

    }

    @OnClick(R.id.bt_login_weixin)
    public void clickWeixinLogin() {
        CommonMethod.sendClickEvent(this, "login_wechatloginclick");
        // The network check comes first, so an offline tap only shows a toast. Neither the
        // repeat-click guard nor the loading view is involved.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.showShortText(getString(R.string.net_request_error_retry));
        } else {
            if (!CommonMethod.isRepeatClick()) {
                // The loading view is shown before the hand-off. onEventMainThread removes it on
                // event 65544 or 65561.
                UIUtil.addLoadingView(this);
                WechatLoginManager.getInstance().loginWithWechat(LoginActivity.class.getName(), this, true);
            }
        }
    }

    @OnClick(R.id.tv_app_user_policy)
    public void showUserPolicy() {
        CommonMethod.sendClickEvent(this, "login_useragreement");
        if (!CommonMethod.isRepeatClick()) {
            // The URL comes from UserModel and is opened in a web page through Router. A repeated
            // click within the guard's window is dropped.
            String url = UserModel.getUserProtocolUrl();
            Router.startWebActivity(this, url);
        }
    }

    @OnClick(R.id.tv_app_privacy_policy)
    public void showPrivacyPolicy() {
        CommonMethod.sendClickEvent(this, "login_privacyagreement");
        if (!CommonMethod.isRepeatClick()) {
            String url = UserModel.getPrivacyProtocolUrl();
            Router.startWebActivity(this, url);
        }
    }

    /**
     * 手机登陆
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.login_msg_btn)
    public void clickPhoneLogin() {
        CommonMethod.sendClickEvent(this, "login_phoneloginclick");
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastHelper.showShortText(getString(R.string.net_request_error_retry));
        } else {
            if (!CommonMethod.isRepeatClick()) {
                UIUtil.addLoadingView(this);
                // Uses type "1" with an empty cid, so buildUserEntity leaves state unset. The
                // phone number is read from the input inside buildUserEntity.
                UserEntity userEntity = buildUserEntity("1", "", mEditTextVercode.getText().toString());
                RequestParams params = new RequestParams();
                params.put(userEntity);
                addSubscription(viewModel.phoneLogin(params).subscribe(new ResponseConsumer<UserInfoResponse>() {
                    @Override
                    public void onErrors(UserInfoResponse response) {
                        handleLoginError(response);
                    }

                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        handleLoginSuccess(response);
                    }

                    public void handleLoginSuccess(UserInfoResponse response) {
                        if (response.data != null) {
                            // The user id and token are stored under these keys in the "general"
                            // cache.
                            cacheManager.saveString("KEY_USER_ID", response.data.id);
                            cacheManager.saveString("AUTHORIZATION", response.data.token);
                            UserModel.updateAccountStatus(response.data.account_status);
                            UserModel.updateDeviceStatus(response.data.device_status);
                            UserModel.saveNewBonusAmount(response.data.reward_cash);
                            UserModel.saveNewBonusCoins(response.data.reward_coin);
                            UserModel.saveInviteUrl(response.data.invite_url);
                            ToastHelper.showLongText(response.data.title);
                            if (response.data != null) {
                                UserModel.saveUserInfo(response);
                                CommonMethod.refreshUserTracking();
                                // Event 65544 is handled in onEventMainThread. There it removes
                                // the loading view and runs IntentRouter.routeAndFinish, which
                                // finishes this activity.
                                EventBus.getDefault().post(new EventBusManager(65544));
                            }
                            UIUtil.removeLoadingView();
                            // When send_event is 1, a register_succeed event is logged in addition
                            // to the normal login success event.
                            if (response.data.send_event == 1) {
                                CommonMethod.sendClickEvent(MainApplication.getContext(), "register_succeed");
                            }
                            CommonMethod.sendClickEvent(MainApplication.getContext(), "login_phoneloginsucceed");
                        }
                    }

                    public void handleLoginError(UserInfoResponse response) {
                        // Any error response removes the loading view. Only the error code
                        // compared below also logs the invalid-verification click event.
                        UIUtil.removeLoadingView();
                        if (11010102 == response.errors.code) {
                            CommonMethod.sendClickEvent(LoginActivity.this, "login_invalidverification");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable throwable) {
                        // A failed request, as opposed to an error response, only removes the
                        // loading view and shows no message.
                        UIUtil.removeLoadingView();
                    }
                }));
            }
        }
    }


    /* 事件 */
    @Subscribe
    public void onEventMainThread(EventBusManager event) {
        // 65544 removes the loading view and routes onward. 65561 only removes the loading view,
        // and 65568 shows it. Any other code is ignored.
        switch (event.getEventType()) {
            case 65544:
                UIUtil.removeLoadingView();
                intentRouter.routeAndFinish(this);
                break;
            case 65561:
                UIUtil.removeLoadingView();
                break;
            case 65568:
                UIUtil.addLoadingView(this);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusManager.UserEvent event) {
        switch (event.getEventType()) {
            case 327681:
                // The event object carries the captcha token (or the rule key when the captcha is
                // off) and is converted with toString, so it must be non-null.
                String captcha = event.getObject().toString();
                sendVerifyCode(viewModel, captcha);
                break;
        }
    }

    /**
     * Fills a UserEntity with the gender from UserModel, the typed phone number and the given
     * code. state is set only for type "0". open_push is "1" or "0" depending on whether app
     * notifications are enabled.
     */
    private UserEntity buildUserEntity(String type, String cid, String verify) {
        UserEntity userEntity = new UserEntity();
        userEntity.gender = UserModel.getGender();
        userEntity.phone = mEditTextPhone.getText().toString();
        userEntity.verify = verify;
        userEntity.type = type;
        if ("0".equals(type)) {
            userEntity.state = cid;
        }
        if (NotificationUtil.isNotificationEnabled(MainApplication.getContext())) {
            userEntity.open_push = "1";
        } else {
            userEntity.open_push = "0";
        }
        return userEntity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean returnValue = false;
        // Back with the dialog showing is consumed and only dismisses it. Back with no dialog
        // posts the web exit event before the default handling; other keys only get the default.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
            dialog.dismiss();
            returnValue = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                postWebExitEvent();
            }
            returnValue = super.onKeyDown(keyCode, keyEvent);
        }
        return returnValue;
    }


    /**
     * Posts 65542 only when no user is logged in and the activity at index 1 of ActivityStack is
     * exactly BaseWebActivity or BrowserFrgtActivity. The check uses equals, so subclasses do not
     * match.
     */
    public static void postWebExitEvent() {
        if (!CommonMethod.isLoggedIn() && ActivityStack.getInstance().getActivity(1) != null) {
            Class webActivity = ActivityStack.getInstance().getActivity(1).getClass();
            if (BaseWebActivity.class.equals(webActivity) || BrowserFrgtActivity.class.equals(webActivity)) {
                EventBus.getDefault().post(new EventBusManager(65542));
            }

        }
    }

    /**
     * 登录后跳转到启动时指定的目标页面或发送指定事件
     */
    public static class IntentRouter {

        private static final int NONE = -1;
        /**
         * pendingState is PENDING when prepareLaunch found a target class or a non-zero event
         * code, and NONE otherwise.
         */
        private static final int PENDING = 1;

        /**
         * Static, so every IntentRouter shares it. A later prepareLaunch overwrites the value an
         * earlier one set.
         */
        private static int pendingState = NONE;

        private int eventCode;
        private Intent targetIntent;

        public void prepareLaunch(Activity activity, Intent intent) {
            if (intent != null) {
                // The target class comes from EXTRA_TARGET_ACTIVITY and the event code from
                // EXTRA_EVENT_BUS_CODE, which defaults to 0. If there is a class, the launch
                // intent itself is reused with that class set, so its extras go along. Example: no
                // class and code 0 gives NONE.
                Class pendingClass = (Class) intent.getSerializableExtra("EXTRA_TARGET_ACTIVITY");
                eventCode = intent.getIntExtra("EXTRA_EVENT_BUS_CODE", 0);
                if (pendingClass != null) {
                    targetIntent = intent;
                    targetIntent.setClass(activity, pendingClass);
                    pendingState = PENDING;
                } else if (eventCode != 0) {
                    pendingState = PENDING;
                } else {
                    pendingState = NONE;
                }
            } else {
                pendingState = NONE;
            }
        }

        private void routeAndFinish(Activity activity) {
            int state = pendingState;
            // A switch on a String throws NullPointerException on null, so this status must be
            // non-null. "00" goes home and sends home event 196611, ignoring any pending target.
            // "01" launches the pending target. "10" and "11" first remap event 65553 to 196615.
            // Any other value launches nothing.
            String accountStatus = UserModel.getAccountDeviceStatus();
            switch (accountStatus) {
                case "00":
                    Router.returnHomeActivity();
                    EventBusManager.sendHomeEvent(196611, null);
                    break;
                case "01":
                    launchPending(activity, state);
                    break;
                case "10":
                case "11":
                    if (65553 == eventCode) {
                        eventCode = 196615;
                    }
                    launchPending(activity, state);
                    break;
            }
            // The activity finishes whatever the status was. The reset afterwards means a later
            // call without a new prepareLaunch launches nothing.
            activity.finish();
            pendingState = NONE;
            targetIntent = null;
        }

        private void launchPending(Activity activity, int state) {
            // Only PENDING does anything. The stored intent is started first, and then any
            // non-zero event code is posted, so both can happen.
            switch (state) {
                case PENDING:
                    if (targetIntent != null) {
                        activity.startActivity(targetIntent);
                    }
                    if (eventCode != 0) {
                        EventBus.getDefault().post(new EventBusManager(eventCode));
                    }
                    break;
            }
        }
    }
}
