/*
 * Connects LoginActivity's fields and click methods to a view tree. The one-argument constructor
 * starts from the window's decor view. The two-argument one looks up each required view by id and
 * stores it in the activity's field. Clickable views are also kept in local fields and given a
 * DebouncingOnClickListener that calls the matching activity method. unbind reverses this by
 * clearing the fields and removing the listeners, and works only once because it nulls target.
 */
package com.dalsavel.reader.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.button.KMMainButton;
import com.dalsavel.reader.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. A second unbind detects the null and throws.
     */
    private LoginActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners later.
     */
    private View view2131624878;
    private View view2131624871;
    private View view2131624877;
    private View view2131624872;
    private View view2131624868;
    private View view2131624862;
    private View view2131624876;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root of the whole window, so lookups by id reach every view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists or it is not of the given type. The quoted text
        // names the field in that error.
        target.mTVSlogan = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTVSlogan'", TextView.class);
        // Looked up once and then cast, because this one view serves both as the field and as the
        // source of the clickPhoneLogin click.
        view = Utils.findRequiredView(source, R.id.login_msg_btn, "field 'mButtonPhoneLogin' and method 'clickPhoneLogin'");
        target.mButtonPhoneLogin = Utils.castView(view, R.id.login_msg_btn, "field 'mButtonPhoneLogin'", KMMainButton.class);
        view2131624872 = view;
        // The debouncing listener drops a click that follows another before the main thread's next
        // frame. This is separate from the activity's own repeat-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoneLogin();
            }
        });
        target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.login_msg_phone_et, "field 'mEditTextPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_msg_phone_vercode, "field 'mTVSendVercode' and method 'sendVerifyCode'");
        target.mTVSendVercode = Utils.castView(view, R.id.tv_login_msg_phone_vercode, "field 'mTVSendVercode'", TextView.class);
        view2131624871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendVerifyCode();
            }
        });
        target.mEditTextVercode = Utils.findRequiredViewAsType(source, R.id.login_msg_vercode_et, "field 'mEditTextVercode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_app_privacy_policy, "field 'mTVPrivacyPolicy' and method 'showPrivacyPolicy'");
        target.mTVPrivacyPolicy = Utils.castView(view, R.id.tv_app_privacy_policy, "field 'mTVPrivacyPolicy'", TextView.class);
        view2131624878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app_user_policy, "field 'mTVUserPolicy' and method 'showUserPolicy'");
        target.mTVUserPolicy = Utils.castView(view, R.id.tv_app_user_policy, "field 'mTVUserPolicy'", TextView.class);
        view2131624877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUserPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_msg_phone_clear, "field 'mPhoneClear' and method 'clearPhone'");
        target.mPhoneClear = Utils.castView(view, R.id.login_msg_phone_clear, "field 'mPhoneClear'", ImageView.class);
        view2131624868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_msg_captcha_clear, "field 'mCaptchaClear' and method 'clearCaptcha'");
        target.mCaptchaClear = Utils.castView(view, R.id.login_msg_captcha_clear, "field 'mCaptchaClear'", ImageView.class);
        view2131624862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCaptcha();
            }
        });
        // This button is bound only to a click method, with no field. unbind therefore only
        // removes its listener.
        view = Utils.findRequiredView(source, R.id.bt_login_weixin, "method 'clickWeixinLogin'");
        view2131624876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixinLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes any later unbind call fail here instead of working on
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbind.
        target.mTVSlogan = null;
        target.mButtonPhoneLogin = null;
        target.mEditTextPhone = null;
        target.mTVSendVercode = null;
        target.mEditTextVercode = null;
        target.mTVPrivacyPolicy = null;
        target.mTVUserPolicy = null;
        target.mPhoneClear = null;
        target.mCaptchaClear = null;

        // Each listener refers to target, so removing it stops the views from keeping the activity
        // reachable.
        view2131624872.setOnClickListener(null);
        view2131624872 = null;
        view2131624871.setOnClickListener(null);
        view2131624871 = null;
        view2131624878.setOnClickListener(null);
        view2131624878 = null;
        view2131624877.setOnClickListener(null);
        view2131624877 = null;
        view2131624868.setOnClickListener(null);
        view2131624868 = null;
        view2131624862.setOnClickListener(null);
        view2131624862 = null;
        view2131624876.setOnClickListener(null);
        view2131624876 = null;
    }
}
