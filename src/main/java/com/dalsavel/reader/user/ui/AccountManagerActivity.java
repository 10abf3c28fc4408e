/*
 * Shows the user's account bindings: the account ID, the phone number and the WeChat nickname are
 * read from UserModel when the view is built. Each missing binding swaps its value row for a bind
 * prompt. Tapping a missing binding starts the phone or WeChat bind flow through Router. The
 * screen listens on the default EventBus, registered in refreshUserInfo and unregistered in
 * onDestroy. Those events show or hide a loading view, and switch a row from prompt to value once
 * a bind succeeds.
 */
package com.dalsavel.reader.user.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.viewmodel.LoginViewModel;

import javax.inject.Inject;

import org.geometerplus.android.util.UIUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号管理页面
 *
 */
public class AccountManagerActivity extends BaseActivity {

    /**
     * Filled by the Dagger component in inject(); it must be set before ViewModelProviders builds
     * loginViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Added as a lifecycle observer in inject(), so it receives this activity's lifecycle events.
     */
    private LoginViewModel loginViewModel;

    @BindView(R.id.tv_account_id)
    TextView mTVAccountID;

    @BindView(R.id.tv_phone_number)
    TextView mTVPhoneNumber;

    @BindView(R.id.tv_bind_phone)
    TextView mTVBindPhone;

    @BindView(R.id.tv_user_wechat_nickname)
    TextView mTVWechatNickname;

    @BindView(R.id.tv_bind_weixin)
    TextView mTVBindWeixin;

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.setting_activity_account_manager, null);
        // Views must be bound before refreshUserInfo runs, because it writes straight into the
        // bound TextViews.
        ButterKnife.bind(this, view);
        refreshUserInfo();
        return view;
    }

    /**
     * Each binding is shown as either its value or its bind prompt. An empty or null phone
     * (TextUtils.isEmpty covers both) hides the number row and shows the bind-phone prompt. A
     * non-empty phone only sets the text and leaves visibility to the layout. The WeChat nickname
     * follows the same rule.
     */
    private void refreshUserInfo() {
        //更新Account Id
        mTVAccountID.setText(UserModel.getUserAccountID());

        String phone = UserModel.getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            //已经绑定手机号

            mTVPhoneNumber.setText(phone);
        } else {
            //没有绑定手机号

            mTVPhoneNumber.setVisibility(View.GONE);
            mTVBindPhone.setVisibility(View.VISIBLE);
        }

        String wechatNickname = UserModel.getWechatNickname();
        if (!TextUtils.isEmpty(wechatNickname)) {
            //已经绑定微信号

            mTVWechatNickname.setText(wechatNickname);
        } else {
            //没有绑定微信号

            mTVWechatNickname.setVisibility(View.GONE);
            mTVBindWeixin.setVisibility(View.VISIBLE);
        }

        // Subscribing here, after the views are bound, means no event handler can run against
        // unbound views; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.setting_account_manage);
    }

    @Override
    protected void onLoadData() {
        // No data is loaded; this hook only reports the page visit as a click event.
        CommonMethod.sendClickEvent(AccountManagerActivity.this,"settingss_account");
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void inject() {
        // Injection must come first, because the provider on the next line needs viewModelFactory.
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        getLifecycle().addObserver(loginViewModel);
    }

    @OnClick(R.id.ll_user_phone_number)
    public void clickPhoneNumber() {
        // Repeat taps are dropped entirely. A non-repeat tap is always reported, but the bind
        // screen opens only when no phone is stored.
        if (!CommonMethod.isRepeatClick()) {
            if (TextUtils.isEmpty(UserModel.getUserPhone())) {
                //未绑定手机号

                Router.startBindPhoneActivity(AccountManagerActivity.this, "1", false);
            }
            CommonMethod.sendClickEvent(this,"settingss_account_phone");
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.ll_user_wechat_nickname)
    public void clickWeixinNickname() {
        // Checked before the repeat-click guard, so an offline tap shows the retry toast and never
        // adds a loading view.
        if (!NetworkUtil.isNetworkAvailable(AccountManagerActivity.this)) {
            ToastHelper.showShortText(getString(R.string.net_request_error_retry));
            return;
        }

        if (!CommonMethod.isRepeatClick()) {
            // When a nickname is already stored, the tap does nothing.
            if (TextUtils.isEmpty(UserModel.getWechatNickname())) {
                //显示loading
                // Shown before the bind starts, which may fail at once (no WeChat app) and post
                // 65561 right away. It stays until a 65561 or 327684 event arrives on this screen.
                UIUtil.addLoadingView(AccountManagerActivity.this);

                Router.startWechatBind("1", AccountManagerActivity.this);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusManager event) {
        // Only these two event types act here; any other type is ignored.
        switch (event.getEventType()) {
            case 65561:
                //关闭loading
                UIUtil.removeLoadingView();
                break;
            case 65568:
                //显示loading
                UIUtil.addLoadingView(this);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusManager.UserEvent event) {
        // Both cases reread the value from UserModel instead of the event, so UserModel must
        // already hold the new phone or nickname when the event is posted. The row then switches
        // from prompt to value.
        switch (event.getEventType()) {
            case 327683:
                //手机号已经更新

                mTVBindPhone.setVisibility(View.GONE);
                mTVPhoneNumber.setVisibility(View.VISIBLE);
                mTVPhoneNumber.setText(UserModel.getUserPhone());
                break;
            case 327684:
                //已经绑定第三方账号成功

                mTVBindWeixin.setVisibility(View.GONE);
                mTVWechatNickname.setVisibility(View.VISIBLE);
                mTVWechatNickname.setText(UserModel.getWechatNickname());

                //关闭loading
                UIUtil.removeLoadingView();
                break;
        }
    }
}
