/*
 * The screen builds its views in createSuccessView, then loads the starting page in onLoadData;
 * both onLoadData and the event handler use webView and swipeLayout, so they rely on that order.
 * The WebViewListener callbacks stop the refresh spinner, set the title and report load errors.
 * The backDisabled flag is read by Back handling. onDestroy undoes the event registration and
 * tears down the web view.
 */
package com.dalsavel.reader.web.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.web.model.WebViewListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web page screen for the intent's "url": the page's title in the title bar, pull to refresh,
 * Back inside the page's history first. Its app links go to BookLinkBusiness (WebViewBuilder),
 * and the page's own links (switching swipe-back and refresh, reloading, holding Back) arrive as
 * events.
 */
public class BaseWebActivity extends BaseActivity implements WebViewListener, SwipeRefreshLayout.OnRefreshListener {
    protected KMWebView webView;
    private BaseSwipeRefreshLayout swipeLayout;
    /** Set by the page (event 65546): the Back key no longer leaves the page. */
    private boolean backDisabled;

    @Override
    protected void inject() {
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.web_activity, null);
        swipeLayout = view.findViewById(R.id.swipe_container);
        // The web view is made in code. Its own frame, with the progress bar over it, is what goes
        // into the swipe container.
        webView = new KMWebView(this);
        swipeLayout.addView(webView.getWebViewLayout());
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // A pull refreshes only when the page is at its top: at scrollY 0 a pull
                // refreshes, at 120 the page scrolls instead.
                return webView.getScrollY() > 0;
            }
        });
        // The builder gets this screen as listener and KMWebView's progress bar; the
        // WebViewListener methods below are called through it.
        WebViewBuilder.create(this, this, null).build(webView, webView.getProgressBar());
        return view;
    }

    @Override
    protected String getTitleBarName() {
        // Empty at first; onSetTitle puts in the page's title once it is known.
        return "";
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        // The screen-wide loading view is off; the web view's progress bar shows the load instead.
        return false;
    }

    @Override
    protected void onLoadData() {
        // Paired with the unregister in onDestroy; events reach onEventMainThread only between the
        // two.
        EventBus.getDefault().register(this);
        getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads the web view's current URL, not the intent's.
                notifyLoadStatus(2);
                onRefresh();
            }
        });
        // Only the first load reads the "url" extra; later refreshes use webView.getUrl(), which
        // follows any navigation.
        CommonMethod.loadWebUrl(webView, getIntent().getStringExtra("url"));
    }

    @Override
    public void onRefresh() {
        CommonMethod.loadWebUrl(webView, webView.getUrl());
    }

    /** Back goes back in the page first, unless the page holds it. */
    @Override
    public void setExitSwichLayout() {
        // Nothing in this class clears backDisabled, so once set, Back stays held for the rest of
        // the screen's life.
        if (backDisabled) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.setExitSwichLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusManager event) {
        // Codes not listed are ignored.
        switch (event.getEventType()) {
            case 65537:
                setCloseSlidingPane(true);
                break;
            case 65538:
                setCloseSlidingPane(false);
                break;
            case 65539:
                // Disabling the layout also blocks the pull gesture until 65540 enables it again.
                swipeLayout.setEnabled(false);
                break;
            case 65540:
                swipeLayout.setEnabled(true);
                break;
            case 65541:
            // Both codes reload the current page, as a pull does.
            case 65544:
                onRefresh();
                break;
            case 65542:
                // login was left without logging in, from the page just under it: this page goes too
                if (ActivityStack.getInstance().getActivity(1) == this) {
                    finish();
                }
                break;
            case 65546:
                backDisabled = true;
                break;
        }
    }

    @Override
    public void onLoad(WebView webView, int newProgress) {
    }

    @Override
    public void onFinish() {
        // This also runs after loads that no pull started.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onSetTitle(WebView webView, String title) {
        getTitleBarView().setTitleBarName(title);
    }

    @Override
    public void onError(WebView webView, int errorCode, String description, String failingUrl) {
        swipeLayout.setRefreshing(false);
        // The status layout's empty-data button, set up in onLoadData, retries from here.
        notifyLoadStatus(4);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view follows the screen's resume and pause, so its page processing stops while
        // the screen is hidden.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The parent here is KMWebView's own frame, not swipeLayout; the view is detached before
        // destroy().
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }
}
