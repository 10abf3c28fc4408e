/*
 * Extends SwipeRefreshLayout so a listener can block the pull gesture. A scroll-up callback
 * reports the child as still able to scroll up when it really can, or when the listener's
 * isFoldEnabled() returns true. SwipeRefreshLayout starts a refresh pull only when that callback
 * returns false. setOnRefreshListener stores the listener for this check and wraps it as the
 * framework's refresh listener.
 */
package com.dalsavel.reader.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh layout whose pull can be folded away: while the list is at its top and the
 * listener's isFoldEnabled() is true, a pull does not start a refresh.
 */
public class KMFoldSwipeLayout extends SwipeRefreshLayout {

    private RefreshListener refreshListener;

    public KMFoldSwipeLayout(Context context) {
        this(context, null);
    }

    public KMFoldSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // canScrollVertically(-1) tests for upward scroll. With no listener set, the
                // layout behaves like a plain SwipeRefreshLayout.
                return child != null && child.canScrollVertically(-1)
                        || refreshListener != null && refreshListener.isFoldEnabled();
            }
        });
    }

    public void setColorScheme(int colorRes) {
        setColorSchemeResources(colorRes);
    }

    public void setOnRefreshListener(final RefreshListener listener) {
        refreshListener = listener;
        // A null listener clears both the fold check and the refresh callback.
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public interface RefreshListener {
        boolean isFoldEnabled();

        void onRefresh();
    }
}
