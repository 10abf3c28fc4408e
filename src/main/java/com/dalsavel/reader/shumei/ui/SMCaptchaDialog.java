/*
 * Shows a slide captcha as a dialog view over the host activity's content and reports the outcome.
 * The constructor runs initView, which builds one result listener and loads a captcha into
 * SMCaptchaView. On the first show only, showDialog fades the view in after 300 ms and reloads the
 * captcha. A passed check updates the status text, posts the token on the event bus, hides the
 * dialog and calls the optional SmCaptchaWebViewListener. dismissDialog reloads the captcha and
 * clears the status, so the next show starts fresh.
 */
package com.dalsavel.reader.shumei.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.km.ui.dialog.BaseDialog;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.eventbus.EventBusManager;

public class SMCaptchaDialog extends BaseDialog {


    @BindView(R.id.view_shu_mei_captcha_bg)
    View mDialogViewBg;
    @BindView(R.id.tv_captcha_state)
    TextView mTVCaptchaState;
    @BindView(R.id.shumei_sm_captcha_view)
    SMCaptchaView mSMCaptchaView;
    protected View mDialogView;
    /**
     * Set after the first show and never cleared here, so the delayed fade-in and reload run only
     * once per dialog instance.
     */
    private boolean isShown = false;
    /**
     * One listener is shared by every reloadCaptchaView call, so each new captcha reports through
     * the same callbacks.
     */
    SmCaptchaWebView.ResultListener mResultListener;
    /**
     * Optional, so every callback checks it for null first.
     */
    SmCaptchaWebViewListener listener;
    private Button btnSure;

    public void setListener(SmCaptchaWebViewListener listener) {
        this.listener = listener;
    }

    public SMCaptchaDialog(Activity context) {
        super(context);
        initView();
    }


    @Override
    protected View createDialogView(Activity context) {
        // Inflated without a parent. Binding here fills mSMCaptchaView and mTVCaptchaState, which
        // initView and the result listener rely on.
        mDialogView = LayoutInflater.from(context).inflate(R.layout.shumei_ui_dialog_captcha, null);
        ButterKnife.bind(this, mDialogView);
        return mDialogView;
    }

    @Override
    public void initView() {

        super.initView();
        mResultListener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onError(int errorCode) {
                // The error code is dropped; the owner only learns that an error happened.
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(CharSequence token, boolean success) {

                // A false flag means the check ran but failed. The status turns red and the dialog
                // stays open for another try.
                if (success) {
                    mTVCaptchaState.setText(mContext.getResources().getString(R.string.user_login_shumei_ccaptcha_success));
                    mTVCaptchaState.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
                    // The token goes out on the event bus before the dialog hides, in addition to
                    // the direct listener call below.
                    EventBusManager.sendUserEvent(327681, token);
                    dismissDialog();
                    if (listener != null) {
                        listener.onSuccess(token);
                    }
                    CommonMethod.sendClickEvent(mContext, "slider_succeed");
                } else {
                    mTVCaptchaState.setTextColor(mContext.getResources().getColor(R.color.color_ff4242));
                    mTVCaptchaState.setText(mContext.getResources().getString(R.string.user_login_shumei_captcha_state));
                    CommonMethod.sendClickEvent(mContext, "slider_fail");
                }
                // Logged for every result, pass or fail, after the specific success or fail event.
                CommonMethod.sendClickEvent(mContext, "slider_drag");
            }
        };

        mSMCaptchaView.reloadCaptchaView(mResultListener);


    }

    @Override
    public void showDialog() {

        if (this.mDialogView != null) {
            // Shown directly (not through the screen's ActionDialog), it lays itself over the screen.
            if (mDialogView.getParent() == null) {
                ((ViewGroup) mContext.findViewById(android.R.id.content)).addView(mDialogView);
            }
            this.mDialogView.setVisibility(View.VISIBLE);
            // SMCaptchaView sizes the web view from its container's measured width. Reloading
            // after the delay lets it read the width of the now-attached layout while the view
            // stays transparent.
            if (!isShown) {
                mDialogView.setAlpha(0.0f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialogView.setAlpha(1.0f);
                        mSMCaptchaView.reloadCaptchaView(mResultListener);

                    }
                }, 300);
                isShown = true;
            }
        }
    }

    @Override
    public void dismissDialog() {

        if (this.mDialogView != null) {
            // Hiding keeps the view attached, so a later showDialog only has to toggle its
            // visibility.
            this.mDialogView.setVisibility(View.GONE);
            // Reloading on dismiss leaves a fresh, unsolved captcha for the next show.
            mSMCaptchaView.reloadCaptchaView(mResultListener);
            mTVCaptchaState.setText("");
        }
    }

    /**
     * Same as dismissDialog plus a close event; dismisses that come from success do not log this.
     */
    @OnClick(R.id.img_close_dialog)
        public void closeDialog() {
        dismissDialog();
        CommonMethod.sendClickEvent(mContext, "slider_close");
    }

    @OnClick(R.id.tv_change_captcha)
    public void reloadCaptchaView() {
        // Replaces the old web view with a new captcha; the status text is left as it is.
        mSMCaptchaView.reloadCaptchaView(mResultListener);
        CommonMethod.sendClickEvent(mContext, "slider_change");

    }

    // Intentionally empty: only consumes clicks on the background
    @OnClick(R.id.view_shu_mei_captcha_bg)
    public void onClickBg() {
    }

    public SMCaptchaView getCaptchaView() {
        return mSMCaptchaView;
    }


    /**
     * Implemented by the dialog's owner; onSuccess receives the same token that is posted on the
     * event bus.
     */
    public interface SmCaptchaWebViewListener {
        void onSuccess(CharSequence token);

        void onError();

    }
}
