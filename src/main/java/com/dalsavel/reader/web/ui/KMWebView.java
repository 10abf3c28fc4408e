package com.dalsavel.reader.web.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app's web view. It sits in a layout of its own with a thin load-progress bar over its top
 * edge; screens add that layout (getWebViewLayout) to their page.
 */
public class KMWebView extends WebView {
    private final FrameLayout mWebViewLayout;
    private final ProgressBar mProgressBar;
    private boolean touchByUser;

    public KMWebView(Context context) {
        super(context);
        mWebViewLayout = new FrameLayout(context);
        mWebViewLayout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        int height = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        mWebViewLayout.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public View getWebViewLayout() {
        return mWebViewLayout;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /** True once the user has touched the page; loads before that are redirects of the page itself. */
    public boolean isTouchByUser() {
        return touchByUser;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchByUser = true;
        }
        return super.onTouchEvent(event);
    }
}
