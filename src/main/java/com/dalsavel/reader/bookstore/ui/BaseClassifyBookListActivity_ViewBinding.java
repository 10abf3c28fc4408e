/*
 * Binds and clears the classify_rv RecyclerView on a BaseClassifyBookListActivity for ButterKnife.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class BaseClassifyBookListActivity_ViewBinding implements Unbinder {
    private BaseClassifyBookListActivity target;

    @UiThread
    public BaseClassifyBookListActivity_ViewBinding(BaseClassifyBookListActivity target) {
        // With no view given, lookup starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseClassifyBookListActivity_ViewBinding(BaseClassifyBookListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type.
        target.classifyRv = Utils.findRequiredViewAsType(source, R.id.classify_rv, "field 'classifyRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseClassifyBookListActivity target = this.target;
        // A second unbind fails because target is nulled on the first; clearing the field lets the
        // view be released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classifyRv = null;
    }
}
