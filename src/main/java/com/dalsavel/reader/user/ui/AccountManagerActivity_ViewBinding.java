/*
 * Binds AccountManagerActivity's views when constructed and releases them in unbind. The five
 * TextViews are looked up into the activity's fields, and the phone and WeChat rows get debounced
 * click listeners that call the activity's handlers. The two row views are kept in this object's
 * own fields only so that unbind can remove their listeners. unbind works once, and a second call
 * throws IllegalStateException.
 */
package com.dalsavel.reader.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

/**
 * Connects AccountManagerActivity's account rows and their clicks to the layout.
 */
public class AccountManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private AccountManagerActivity target;

    private View viewLlUserPhoneNumber;
    private View viewLlUserWechatNickname;

    @UiThread
    public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or has another type. The quoted
        // string names the field in that message.
        target.mTVAccountID = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'mTVAccountID'", TextView.class);
        target.mTVPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTVPhoneNumber'", TextView.class);
        target.mTVBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTVBindPhone'", TextView.class);
        target.mTVWechatNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_wechat_nickname, "field 'mTVWechatNickname'", TextView.class);
        target.mTVBindWeixin = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin, "field 'mTVBindWeixin'", TextView.class);
        // The rows are click-only: no activity field holds them, only viewLlUserPhoneNumber here.
        view = Utils.findRequiredView(source, R.id.ll_user_phone_number, "method 'clickPhoneNumber'");
        viewLlUserPhoneNumber = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap runs clickPhoneNumber
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoneNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_wechat_nickname, "method 'clickWeixinNickname'");
        viewLlUserWechatNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixinNickname();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManagerActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVAccountID = null;
        target.mTVPhoneNumber = null;
        target.mTVBindPhone = null;
        target.mTVWechatNickname = null;
        target.mTVBindWeixin = null;

        // Removing the listeners drops the anonymous classes' references to target, so the rows no
        // longer keep the activity alive.
        viewLlUserPhoneNumber.setOnClickListener(null);
        viewLlUserPhoneNumber = null;
        viewLlUserWechatNickname.setOnClickListener(null);
        viewLlUserWechatNickname = null;
    }
}
