/*
 * Binds BindPhoneActivity's phone input, code input, clear icons, send-code text, bind button and
 * loading view to views found by id in the given source view. Four of these views also get click
 * listeners that call the activity's handlers. Those four views are kept in this object so that
 * unbind can later detach their listeners. unbind also nulls the activity's fields, and it may run
 * once only: a second call throws.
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
import com.km.ui.loading.KMFloatingLoadingView;
import com.dalsavel.reader.R;

/**
 * Connects BindPhoneActivity's inputs, buttons and their clicks to the layout.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks bindings that are already cleared.
     */
    private BindPhoneActivity target;

    /**
     * These four views keep only the click listeners; unbind detaches the listeners here, while
     * the activity's own fields are nulled separately.
     */
    private View viewLoginMsgCaptchaClear;
    private View viewTvBindMsgPhoneVercode;
    private View viewImgPhoneNumberClear;
    private View viewConfirmBindBtn;

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not an
        // EditText, so a layout missing this view fails at bind time rather than later with a null
        // field.
        target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEditTextPhone'", EditText.class);
        // One lookup serves both the field and the click handler; the description string names
        // both so that an error message points at each.
        view = Utils.findRequiredView(source, R.id.login_msg_captcha_clear, "field 'mCaptchaClear' and method 'clearCaptcha'");
        target.mCaptchaClear = Utils.castView(view, R.id.login_msg_captcha_clear, "field 'mCaptchaClear'", ImageView.class);
        viewLoginMsgCaptchaClear = view;
        // A debouncing listener, so a fast double tap does not run clearCaptcha twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_msg_phone_vercode, "field 'mTVSendVercode' and method 'sendVercode'");
        target.mTVSendVercode = Utils.castView(view, R.id.tv_bind_msg_phone_vercode, "field 'mTVSendVercode'", TextView.class);
        viewTvBindMsgPhoneVercode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendVercode();
            }
        });
        target.mEditTextVercode = Utils.findRequiredViewAsType(source, R.id.et_bind_msg_vercode, "field 'mEditTextVercode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_phone_number_clear, "field 'mPhoneClear' and method 'clearPhoneNumber'");
        target.mPhoneClear = Utils.castView(view, R.id.img_phone_number_clear, "field 'mPhoneClear'", ImageView.class);
        viewImgPhoneNumberClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPhoneNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_bind_btn, "field 'mButtonBind' and method 'bindPhone'");
        target.mButtonBind = Utils.castView(view, R.id.confirm_bind_btn, "field 'mButtonBind'", KMMainButton.class);
        viewConfirmBindBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindPhone();
            }
        });
        // The loading view is bound as a field only and gets no listener, so unbind has no view of
        // its own to release for it.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", KMFloatingLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later unbind call hits the throw above even though the fields
        // below are still being nulled.
        this.target = null;

        target.mEditTextPhone = null;
        target.mCaptchaClear = null;
        target.mTVSendVercode = null;
        target.mEditTextVercode = null;
        target.mPhoneClear = null;
        target.mButtonBind = null;
        target.mLoadingView = null;

        // Listeners are removed as well as references, since each anonymous listener holds the
        // activity and the views could outlive this binding.
        viewLoginMsgCaptchaClear.setOnClickListener(null);
        viewLoginMsgCaptchaClear = null;
        viewTvBindMsgPhoneVercode.setOnClickListener(null);
        viewTvBindMsgPhoneVercode = null;
        viewImgPhoneNumberClear.setOnClickListener(null);
        viewImgPhoneNumberClear = null;
        viewConfirmBindBtn.setOnClickListener(null);
        viewConfirmBindBtn = null;
    }
}
