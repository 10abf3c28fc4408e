/*
 * Binds UpdateVersionActivity to its layout. Each view id is looked up in a root view and stored
 * in the matching activity field, and the clickable views get a DebouncingOnClickListener that
 * forwards to clickDel, clickCancel or clickSubmit. The views that carry listeners are kept here
 * so unbind can detach the listeners and null the activity fields. unbind may succeed only once
 * per binding.
 */
package com.dalsavel.reader.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
    private UpdateVersionActivity target;

    private View viewCancel;
    private View viewSubmit;
    private View viewDel;

    @UiThread
    public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be in
        // place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is absent or has the wrong type; the string
        // names the field in that error message.
        target.mTVUpdateLog = Utils.findRequiredViewAsType(source, R.id.tv_version_update_log, "field 'mTVUpdateLog'", TextView.class);
        target.mTVVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_update_code, "field 'mTVVersionCode'", TextView.class);
        // One lookup serves both the field and the click handler, and the view is cast separately
        // only for the field.
        view = Utils.findRequiredView(source, R.id.ib_version_update_del, "field 'mIBDel' and method 'clickDel'");
        target.mIBDel = Utils.castView(view, R.id.ib_version_update_del, "field 'mIBDel'", ImageButton.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDel(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_version_update_cancel, "field 'mBtnCancel' and method 'clickCancel'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_version_update_cancel, "field 'mBtnCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel(v);
            }
        });

        target.common_ui_dialog_vertical_line = Utils.findRequiredView(source, R.id.common_ui_dialog_vertical_line, "field 'common_ui_dialog_vertical_line'");

        // The submit button has no field in the activity, so only its listener is set and the view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_version_update_submit, "method 'clickSubmit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubmit(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateVersionActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVUpdateLog = null;
        target.mTVVersionCode = null;
        target.mIBDel = null;
        target.mBtnCancel = null;
        target.common_ui_dialog_vertical_line = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewDel.setOnClickListener(null);
        viewDel = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
