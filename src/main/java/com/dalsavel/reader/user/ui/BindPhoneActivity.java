/*
 * Binds a phone number to the account through a form that checks a verification code. The base
 * class drives the phone and code inputs through the views this class hands back. sendVercode asks
 * the base class to check the captcha and send a code, and user event 327681 on the EventBus leads
 * to sendVerifyCode. bindPhone posts the phone, the code and type "1" to bindAccount and shows the
 * floating loading view, and every outcome hides that view again. When the screen was opened with
 * EXTRA_BIND_FROM equal to "0", each outcome is also reported to the web view as method 14 with
 * "1" or "0".
 */
package com.dalsavel.reader.user.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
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
import com.km.ui.dialog.AbstractNormalDialog;
import com.km.ui.dialog.ActionDialog;
import com.km.ui.loading.KMFloatingLoadingView;
import com.km.util.device.KeyboardUtil;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ActivityLoader;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.shumei.ui.SMCaptchaDialog;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.entity.UserEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.BindResponse;
import com.dalsavel.reader.user.ui.dialog.BindWeixinFailDialog;
import com.dalsavel.reader.user.viewmodel.LoginViewModel;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindPhoneActivity extends AbstractPhoneLoginFragment {

    /**
     * Intent extra key read in initData; the value the caller puts here decides whether web-view
     * callbacks fire.
     */
    private static final String EXTRA_BIND_FROM = "EXTRA_BIND_FROM";
    /**
     * The only EXTRA_BIND_FROM value that makes notifyWebViewCallback post anything.
     */
    private static final String EXTRA_BIND_FROM_WEBVIEW = "0";

    @BindView(R.id.et_input_phone_number)
    EditText mEditTextPhone;
    @BindView(R.id.login_msg_captcha_clear)
    ImageView mCaptchaClear;
    @BindView(R.id.tv_bind_msg_phone_vercode)
    TextView mTVSendVercode;
    @BindView(R.id.et_bind_msg_vercode)
    EditText mEditTextVercode;
    @BindView(R.id.img_phone_number_clear)
    ImageView mPhoneClear;
    @BindView(R.id.confirm_bind_btn)
    KMMainButton mButtonBind;

    @BindView(R.id.loading_view)
    KMFloatingLoadingView mLoadingView;

    @Inject
    ApiConnect networkManager;

    @Inject
    UserApiConnect userApiConnect;

    /**
     * Assigned only in initListeners, so getNetworkChecker returns null before that runs.
     */
    ActivityLoader networkHelper;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private LoginViewModel loginViewModel;
    /**
     * initData replaces this with the intent extra, which is null when the extra is absent;
     * notifyWebViewCallback calls equals on the constant, so null just means no callbacks.
     */
    private String bindFrom = "";
    @Override
    protected View createSuccessView() {
        // Binding comes first so the @BindView fields are set before initListeners runs and the
        // getters below are used.
        View contentView = LayoutInflater.from(this).inflate(R.layout.user_activity_bind_phone, null);
        ButterKnife.bind(this, contentView);
        initListeners();
        return contentView;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.setting_bind_phone);
    }

    @Override
    protected void onLoadData() {
        // loginType is inherited; sendVercode passes this value of 1 to
        // UserModel.sendCaptchaEnable.
        loginType = 1;
    }

    @Override
    public ActivityLoader getNetworkChecker() {
        return networkHelper;
    }

    /**
     * Like the other getters here, this hands a bound view to the base class; each one is null
     * until ButterKnife.bind runs in createSuccessView.
     */
    @Override
    public EditText getPhoneInput() {
        return mEditTextPhone;
    }

    @Override
    public EditText getCodeInput() {
        return mEditTextVercode;
    }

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
        return mButtonBind;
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
    protected void initData() {
        super.initData();
        bindFrom = getIntent().getStringExtra(EXTRA_BIND_FROM);
    }

    @Override
    protected void inject() {
        // Dagger fills the @Inject fields first, and the view model lookup needs viewModelFactory,
        // so these two lines cannot swap.
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        // Registered as a lifecycle observer so the view model receives this activity's lifecycle
        // callbacks.
        getLifecycle().addObserver(loginViewModel);
    }

    @Override
    protected void initDialog(ActionDialog dialog) {
        super.initDialog(dialog);
        // Adds SMCaptchaDialog to the activity's dialogs, alongside whatever the base class
        // registers.
        dialog.addDialog(SMCaptchaDialog.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The captcha view is released both here and in onStop; the null check skips the release
        // when no captcha view exists.
        if (getCaptchaView() != null) {
            getCaptchaView().release();
        }
        EventBus.getDefault().unregister(this);
        // Undoes the register call made in initListeners.
        userApiConnect.unRegister();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getCaptchaView() != null) {
            getCaptchaView().release();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        networkHelper = new ActivityLoader(this);
        // Pairs with unRegister in onDestroy; bindPhone gets its api service from this same
        // userApiConnect.
        userApiConnect.register("https://service.example/");
    }

    @OnClick(R.id.img_phone_number_clear)
    public void clearPhoneNumber() {
        mEditTextPhone.setText("");
        CommonMethod.sendClickEvent(this, "phonebinding_clearphonenumber");
    }

    @OnClick(R.id.login_msg_captcha_clear)
    public void clearCaptcha() {
        mEditTextVercode.setText("");
        // Unlike the phone clear action, this one also hides its own clear icon at once.
        mCaptchaClear.setVisibility(View.GONE);
        CommonMethod.sendClickEvent(this, "phonebinding_clearverification");
    }

    @OnClick(R.id.tv_bind_msg_phone_vercode)
    public void sendVercode() {
        // The keyboard is hidden before the check, so it closes whether or not a code gets sent.
        KeyboardUtil.getInstance().hideSoftInput(BindPhoneActivity.this, mEditTextPhone);
        // sendCaptchaEnable gets the loginType set in onLoadData and the raw phone text; false
        // shows the login_have_sent_captcha toast instead of sending a request.
        if (UserModel.sendCaptchaEnable(loginType, mEditTextPhone.getText().toString())) {
            checkCaptchaAndSend(loginViewModel, mEditTextPhone);
            CommonMethod.sendClickEvent(BindPhoneActivity.this, "phonebinding_getverification");
        } else {
            ToastHelper.showShortText(getString(R.string.login_have_sent_captcha));
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.confirm_bind_btn)
    public void bindPhone() {
        // Without a network the method returns before any request or loading view, so nothing is
        // reported to the web view in that case.
        if (NetworkUtil.isNetworkAvailable(this) == false) {
            ToastHelper.showShortText(getString(R.string.net_request_error_retry));
            return;
        }
        UserEntity userEntity = new UserEntity();
        userEntity.phone = mEditTextPhone.getText().toString();
        userEntity.verify = mEditTextVercode.getText().toString();
        // The fixed type "1" is sent together with the phone and the code, all packed into
        // RequestParams through the entity.
        userEntity.type = "1";
        RequestParams params = new RequestParams();
        params.put(userEntity);
        // Both ResponseConsumer branches cast to BindResponse, which holds only while bindAccount
        // yields BindResponse objects.
        addSubscription(networkManager.request(userApiConnect.getApiService().bindAccount(params))
                .subscribe(new ResponseConsumer() {
                    @Override
                    public void onErrors(BaseResponse baseResponse) {
                        handleError((BindResponse) baseResponse);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleSuccess((BindResponse) baseResponse);
                    }

                    public void handleSuccess(BindResponse response) {
                        // A success response without data changes nothing, reports "0" and leaves
                        // the screen open. Otherwise the stored phone is read from the input field
                        // as it is now, not as it was when the request was sent.
                        if (response.data != null) {
                            ToastHelper.showLongText(response.data.title);
                            UserModel.updateUserPhone(mEditTextPhone.getText().toString());
                            EventBusManager.sendUserEvent(327683, null);
                            // finish only schedules the close, so the web-view callback and the
                            // loading-view hide after it still run.
                            BindPhoneActivity.this.finish();
                            notifyWebViewCallback(14,"1");
                            mLoadingView.setVisibility(View.GONE);
                        } else {
                            notifyWebViewCallback(14,"0");
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                    public void handleError(BindResponse response) {
                        notifyWebViewCallback(14,"0");
                        // Code 11010106 posts user event 327682, which onEventMainThread in this
                        // class turns into the bind-fail dialog; code 11010102 only adds an extra
                        // click event, and every error still logs phonebinding_fail.
                        if (11010106 == response.errors.code) {
                            EventBusManager.sendUserEvent(327682, null);
                        } else if (11010102 == response.errors.code) {
                            CommonMethod.sendClickEvent(BindPhoneActivity.this, "phonebinding_invalidverification");
                        }
                        mLoadingView.setVisibility(View.GONE);
                        CommonMethod.sendClickEvent(BindPhoneActivity.this, "phonebinding_fail");
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable e) {
                        // Thrown errors get the same failure report, loading hide and fail event
                        // as an error response, without the code-specific branches.
                        notifyWebViewCallback(14,"0");
                        mLoadingView.setVisibility(View.GONE);
                        CommonMethod.sendClickEvent(BindPhoneActivity.this, "phonebinding_fail");
                    }
                })
        );
        // The loading view is shown after the request is subscribed; each callback path above
        // hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        CommonMethod.sendClickEvent(this, "phonebinding_confirm");
    }

    @Subscribe
    public void onEventMainThread(EventBusManager.UserEvent userEvent) {
        switch (userEvent.getEventType()) {
            // The event object (the captcha token) is passed on as text via toString.
            case 327681:
                String captcha = userEvent.getObject().toString();
                sendVerifyCode(loginViewModel, captcha);
                break;
            case 327682:
                // The content is set after showDialog, on the instance fetched from the dialog
                // helper.
                showDialog(BindWeixinFailDialog.class);
                ((AbstractNormalDialog) getDialogHelper().getDialog(BindWeixinFailDialog.class)).setContent(getString(R.string.user_bind_phone_fail_reaseon));
                break;
        }
    }

    /**
     * 给h5回调
     * @param method 回调接口号
     * @param result 回调结果,0表示失败,1表示成功
     */
    private void notifyWebViewCallback(int method,String result){
        // Example: bindFrom "0" posts (14, "1") after a successful bind; bindFrom null or any
        // other value posts nothing.
        if (EXTRA_BIND_FROM_WEBVIEW.equals(bindFrom)){
            BookLinkBusiness.postWebViewCallback(method,result);
        }
    }
}
