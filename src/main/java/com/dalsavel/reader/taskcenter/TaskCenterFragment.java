/*
 * A home-screen tab that shows the task center web page in a pull-to-refresh container and keeps
 * it in step with app events. createSuccessView builds the web view, sets up refresh and the
 * scroll-up check, and loads the task URL with the current notification permission appended. It
 * also registers for event bus messages, which onDestroy unregisters. Page-finish callbacks stop
 * the spinner and set the load status from network availability. Showing the tab again reloads the
 * page unless the home activity set its pending flag, and back presses step through web history.
 */
package com.dalsavel.reader.taskcenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.button.KMMainButton;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.titlebar.KMPrimaryTitleBar;
import com.km.util.device.NetworkUtil;
import com.km.util.notification.NotificationUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.user.model.ConfigModel;
import com.dalsavel.reader.web.model.WebViewListener;
import com.dalsavel.reader.web.ui.BaseSwipeRefreshLayout;
import com.dalsavel.reader.web.ui.KMWebView;
import com.dalsavel.reader.web.ui.WebViewBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        View.OnTouchListener, WebViewListener {
    @BindView(R.id.swipe_container)
    BaseSwipeRefreshLayout mSwipeRefreshLayout;
    private KMWebView webView = null;
    /**
     * Only set when attached to HomeActivity; its pendingFlag decides what onHiddenChanged does.
     */
    private HomeActivity homeActivity;
    /**
     * Only the starting state; event bus messages later toggle the layout directly.
     */
    private boolean swipeEnabled = true;
    /**
     * Follows onResume and onPause, so event 65543 changes the status only while the fragment is
     * resumed.
     */
    private boolean isResumed = true;
    /**
     * Set by handleBackPressed and consumed by the next doUpdateVisitedHistory call, so that
     * refresh can only follow a back press.
     */
    private boolean historyPending = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            this.homeActivity = (HomeActivity) activity;
        }
    }

    @Override
    protected View createSuccessView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.taskcenter_fragment, null);
        ButterKnife.bind(this, inflate);
        // A failure here shows a toast instead of crashing. The view is still returned and webView
        // may be unset, which the later null checks allow for.
        try {
            initWebView();
        } catch (Exception e) {
            ToastHelper.showLongText(getResources().getString(R.string.webview_error));
        }
        CommonMethod.sendClickEvent(getActivity(),"task_pv");
        return inflate;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void inject() {

    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        return new KMPrimaryTitleBar(getActivity());
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.title_bar_taskcenter);
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            CommonMethod.sendClickEvent(getActivity(),"task_pv");
            // When pendingFlag is set, the page is not reloaded: it is scrolled to the top and the
            // flag is cleared, so the next show reloads as usual.
            if (homeActivity != null && homeActivity.pendingFlag) {
                if (webView != null) {
                    // Posted so the scroll runs on a later pass of the UI thread's message queue,
                    // not inside the visibility change.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.scrollTo(0, 0);
                        }
                    });
                }
                homeActivity.pendingFlag = false;
            } else {
                // Any other reshow reloads the task URL, so open_push reflects the current
                // notification setting.
                loadUrl(webView, getTaskUrlWithPush());
            }
        }
    }

    private void initWebView() {
        webView = new KMWebView(getActivity());
        // The web view's wrapper layout goes into the refresh container, not the web view itself.
        mSwipeRefreshLayout.addView(webView.getWebViewLayout());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(swipeEnabled);
        // Scaling is on; the spinner starts at offset 0 and rests at 170 px when pulled.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, 170);
        // webView is reassigned to the builder's result, and every later call and callback uses
        // that reference.
        webView = WebViewBuilder.create(getContext(), this, null)
                .build(webView, webView.getProgressBar());
        webView.setDrawingCacheEnabled(false);

        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Pull-to-refresh starts only when the page is at its top; a scrollY above 0 means
                // the content can still scroll up.
                return webView != null && webView.getScrollY() > 0;
            }
        });

        loadUrl(webView, getTaskUrlWithPush());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setEmptyViewListener(KMMainButton mainButton) {
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets status 1 before the reload; onFinish later moves it to 2 or 4.
                notifyLoadStatus(1);
                onRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        isResumed = true;
        // Every resume reports the current notification permission to the page.
        postWebViewState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The web view is detached and its page stopped and blanked before destroy, which must
        // come last because the view cannot be used after it.
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void loadUrl(WebView webView, String url) {
        if (webView != null) {
            CommonMethod.loadWebUrl(webView, url);
        }
    }

    private String getTaskUrlWithPush() {
        boolean notificationEnabled = NotificationUtil.isNotificationEnabled(getActivity());
        String append = notificationEnabled ? "1" : "0";
        // Example: with notifications on, a task URL T becomes T?open_push=1. It appends with '?',
        // so the configured URL is expected to have no query of its own.
        return ConfigModel.getTaskUrl() + "?open_push=" + append;
    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            // Reloads the current page, which after in-page navigation may differ from the task
            // URL. Does nothing while webView is null.
            loadUrl(webView, webView.getUrl());
            CommonMethod.sendClickEvent(getActivity(),"task_pv");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onLoad(WebView webView, int newProgress) {

    }

    @Override
    public void onFinish() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Status 2 with network and 4 without; the page's own load result is not checked here.
        boolean isNetworkAvaliable = NetworkUtil.isNetworkAvailable(mActivity);
        if (isNetworkAvaliable) {
            notifyLoadStatus(2);
        } else {
            notifyLoadStatus(4);
        }
    }

    @Override
    public void onPageStart() {

    }


    @Override
    public void onSetTitle(WebView webView, String title) {

    }

    @Override
    public void onError(WebView webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // Refreshes only when this history update follows a back press and the URL passes
        // hasCacheModeTwo. Either way, the flag is cleared on every update.
        if (historyPending && CommonMethod.hasCacheModeTwo(url)) {
            onRefresh();
        }
        historyPending = false;
    }

    public boolean handleBackPressed() {
        // Set even when there is no history to go back to; the next visited-history update clears
        // it.
        historyPending = true;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSwipeLayoutEnable(EventBusManager event) {
        // Event types are matched by value, and unlisted types are ignored.
        switch (event.getEventType()) {
            case 65539:
                mSwipeRefreshLayout.setEnabled(false);
                break;
            case 65540:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            case 65541:
                onRefresh();
                break;
            case 65543:
                // Status 4 is the same value onFinish sets without network. It applies only while
                // resumed, so a paused fragment keeps its status.
                if (isResumed) {
                    notifyLoadStatus(4);
                }

                break;
            case 65544:
                // Refreshes only while this tab is visible; a hidden tab usually reloads on its
                // next show through onHiddenChanged.
                if (!isHidden()) {
                    onRefresh();
                }
                break;
            case 65554:
            case 65555:
                if (webView != null) {
                    // Clears cookies through the shared CookieManager, so it affects every web
                    // view, not just this one. The null check only skips it before the web view
                    // exists.
                    CookieManager.getInstance().removeAllCookie();
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager.HomeEvent event){
        switch (event.getEventType()) {
            case 196627:
                onRefresh();
                break;
        }
    }


    /**
     * Sends "1" or "0" for the notification permission under callback id 52; called on every
     * resume.
     */
    private void postWebViewState() {
        if (NotificationUtil.isNotificationEnabled(getActivity())) {
            BookLinkBusiness.postWebViewCallback(52, "1");
        } else {
            BookLinkBusiness.postWebViewCallback(52, "0");
        }
    }

}
