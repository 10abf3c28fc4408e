/*
 * Binds FriendListFragment's RecyclerView field to the view with id classify_rv in the source.
 * unbind nulls that field and throws if called twice.
 */
package com.dalsavel.reader.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

/**
 * Connects FriendListFragment's list to the layout.
 */
public class FriendListFragment_ViewBinding implements Unbinder {
    private FriendListFragment target;

    @UiThread
    public FriendListFragment_ViewBinding(final FriendListFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no such id or that view is not a RecyclerView.
        target.mFriendList = Utils.findRequiredViewAsType(source, R.id.classify_rv, "field 'mFriendList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFriendList = null;
    }
}
