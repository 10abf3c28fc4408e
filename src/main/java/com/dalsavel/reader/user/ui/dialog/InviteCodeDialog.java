/*
 * Dialog for entering a friend's invite code. onCreate reads showInput and url to decide which
 * views to show, so setType and setShowInput must be called before the dialog is shown. Confirm
 * trims the input and posts it with type through the application's API service. Success shows a
 * toast, sends a web reload event and closes the dialog. A network error shows a retry toast, and
 * an error response does nothing.
 */
package com.dalsavel.reader.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.network.UserApi;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.model.response.InviteCodeResponse;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Enter a friend's invite code: both become friends. url is the page (the invite rules) that
 * asked for it, opened from the dialog's rules link.
 */
public class InviteCodeDialog extends Dialog {
    private final String url;
    /**
     * Sent unchanged with every bind request; set it before the user can confirm.
     */
    private String type = "";
    /**
     * Defaults to false, so without setShowInput(true) only the rules link is offered.
     */
    private boolean showInput;

    public InviteCodeDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** false shows only the rules link. */
    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_invite_code);
        final EditText input = findViewById(R.id.et_invite_code);
        // The input and the confirm button show or hide together.
        input.setVisibility(showInput ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_invite_code_confirm).setVisibility(showInput ? View.VISIBLE : View.GONE);
        // The code is trimmed before the check, so "  " counts as empty.
        findViewById(R.id.tv_invite_code_confirm).setOnClickListener(v -> bindFriend(input.getText().toString().trim()));
        // A null or empty url hides the rules link.
        findViewById(R.id.tv_invite_code_rules).setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_invite_code_rules).setOnClickListener(v -> Router.startWebActivity(getContext(), url));
    }

    private void bindFriend(String code) {
        // An empty code gets a toast, and no request is made.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showShortResource(R.string.user_invite_code_empty);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("invite_code", code);
        params.put("type", type);
        UserApi api = MainApplication.mApplicationComponent.getNetworkRegistry().getApiService();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the toasts and dismiss run.
        RxTransformers.subscribeAndObserve(api.bindFriend(params), Schedulers.io(), AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer<InviteCodeResponse>() {
                    @Override
                    public void onSuccess(InviteCodeResponse response) {
                        ToastHelper.showShortResource(R.string.user_invite_code_success);
                        // The reload event is sent before the dialog closes.
                        EventBusManager.sendWebReloadEvent();
                        dismiss();
                    }

                    // An error response neither toasts nor closes, so the dialog stays open with
                    // the code still typed.
                    @Override
                    public void onErrors(InviteCodeResponse response) {
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void throwException(Throwable throwable) {
                        // Network failure keeps the dialog open, so the user can retry.
                        ToastHelper.showShortResource(R.string.net_request_error_retry);
                    }
                });
    }
}
