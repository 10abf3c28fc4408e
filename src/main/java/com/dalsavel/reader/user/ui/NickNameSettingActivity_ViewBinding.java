/*
 * Binds NickNameSettingActivity's nickname input and clear icon to the layout. Clicks on the clear
 * icon call clearNickname, and clicks on the modify text call modifyNickname. Both clickable views
 * are kept so unbind can detach their listeners after nulling the two fields; unbind may run only
 * once.
 */
package com.dalsavel.reader.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

/**
 * Connects NickNameSettingActivity's input, clear icon and save button to the layout.
 */
public class NickNameSettingActivity_ViewBinding implements Unbinder {
    private NickNameSettingActivity target;

    private View viewImgNicknameClear;
    private View viewTvUserModify;

    @UiThread
    public NickNameSettingActivity_ViewBinding(final NickNameSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.et_user_nickname, "field 'mNickname'", EditText.class);
        // One lookup feeds both the mClearNickname field and its click handler.
        view = Utils.findRequiredView(source, R.id.img_nickname_clear, "field 'mClearNickname' and method 'clearNickname'");
        target.mClearNickname = Utils.castView(view, R.id.img_nickname_clear, "field 'mClearNickname'", ImageView.class);
        viewImgNicknameClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearNickname();
            }
        });
        // The modify text has a handler but no field in the activity, so only viewTvUserModify
        // keeps it.
        view = Utils.findRequiredView(source, R.id.tv_user_modify, "method 'modifyNickname'");
        viewTvUserModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyNickname();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NickNameSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNickname = null;
        target.mClearNickname = null;

        // Detaches the listeners, which hold the activity, before dropping the views.
        viewImgNicknameClear.setOnClickListener(null);
        viewImgNicknameClear = null;
        viewTvUserModify.setOnClickListener(null);
        viewTvUserModify = null;
    }
}
