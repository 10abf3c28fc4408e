package com.dalsavel.reader.base.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.km.ui.dialog.ActionDialog;
import com.km.ui.dialog.BaseDialog;
import com.km.ui.loading.KMLoadStatusView;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.titlebar.KMPrimaryTitleBar;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.util.ToastHelper;
import com.statistic2345.log.Statistics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen: a title bar over a content area that switches between loading, content and error
 * states (notifyLoadStatus), a dialog helper, the subscriptions disposed with the screen, and a
 * sliding pane that closes the screen with a swipe to the right (isSlidingPaneBackEnable).
 * Subclasses inject their members, build the content in createSuccessView and load in onLoadData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private KMBaseTitleBar mTitleBarView;
    private KMLoadStatusView mLoadStatusLayout;
    private LinearLayout mContentLayout;
    private ActionDialog mDialogHelper;
    private boolean mSlidingPaneClosed;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private static EventBusManager sTitleShown;

    protected abstract void inject();

    protected abstract View createSuccessView();

    protected abstract String getTitleBarName();

    protected abstract void onLoadData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
        // The view models hear ON_CREATE now, so their models register their API connections
        // before this screen's own onCreate requests anything.
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Made before initData, which may already show the content (notifyLoadStatus(2)).
        mLoadStatusLayout = new KMLoadStatusView(this) {
            @Override
            protected View createSuccessView() {
                return BaseActivity.this.createSuccessView();
            }
        };
        if (isActivityLoadingEnable()) {
            notifyLoadStatus(1);
        }
        initData();
        mContentLayout = new LinearLayout(this);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        if (isActivityTitleBarEnable()) {
            mTitleBarView = createTitleBar();
            mTitleBarView.setTitleBarName(getTitleBarName());
            mContentLayout.addView(mTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initTitleBar();
            setTitleBtnListener();
        }
        mContentLayout.addView(mLoadStatusLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mContentLayout);
        initSlidingPane();
        mDialogHelper = new ActionDialog(this);
        initDialog(mDialogHelper);
        initSubStatusBar();
        if (!isActivityLoadingEnable()) {
            notifyLoadStatus(2);
        }
        onLoadData();
    }

    protected void initData() {
    }

    protected KMBaseTitleBar createTitleBar() {
        return new KMPrimaryTitleBar(this);
    }

    protected void initTitleBar() {
    }

    /** The title bar's left button closes the screen as Back does. */
    protected void setTitleBtnListener() {
        mTitleBarView.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(View v) {
                setExitSwichLayout();
            }

            @Override
            public void onRightClick(View v, int which) {
            }
        });
    }

    protected void initDialog(ActionDialog actionDialog) {
    }

    protected void initSubStatusBar() {
    }

    /**
     * Puts the window's content in a sliding pane over a clear one: a swipe to the right slides
     * the screen away and, once it is fully open, the screen finishes. The pane slides only while
     * isSlidingPaneBackEnable() answers true, asked at each touch. A floating (dialog) window has
     * no screen's width to slide in and keeps its content as it is.
     */
    private void initSlidingPane() {
        if (getWindow().isFloating()) {
            return;
        }
        SlidingPaneLayout pane = new SlidingPaneLayout(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return isSlidingPaneBackEnable() && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return isSlidingPaneBackEnable() && super.onTouchEvent(ev);
            }
        };
        pane.setSliderFadeColor(Color.TRANSPARENT);
        pane.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View windowContent = decor.getChildAt(0);
        decor.removeView(windowContent);
        pane.addView(new View(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pane.addView(windowContent);
        decor.addView(pane, 0);
    }

    protected boolean isSlidingPaneBackEnable() {
        return !mSlidingPaneClosed;
    }

    /** true turns the swipe-back off while a page swipes sideways, false turns it on again. */
    public void setCloseSlidingPane(boolean close) {
        mSlidingPaneClosed = close;
    }

    /** Turns the swipe-back on (true) or off (false), as setCloseSlidingPane(!enable). */
    public void setSwipeBackEnable(boolean enable) {
        mSlidingPaneClosed = !enable;
    }

    protected boolean isActivityLoadingEnable() {
        return true;
    }

    protected boolean isActivityTitleBarEnable() {
        return true;
    }

    public KMBaseTitleBar getTitleBarView() {
        return mTitleBarView;
    }

    public KMLoadStatusView getLoadStatusLayout() {
        return mLoadStatusLayout;
    }

    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    public void notifyLoadStatus(int status) {
        mLoadStatusLayout.notifyLoadStatus(status);
    }

    public ActionDialog getDialogHelper() {
        return mDialogHelper;
    }

    public boolean showDialog(Class<? extends BaseDialog> dialogClass) {
        mDialogHelper.addDialog(dialogClass);
        return mDialogHelper.showDialog(dialogClass);
    }

    public AppComponent getApplicationComponent() {
        return MainApplication.mApplicationComponent;
    }

    public void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /** Disposes the subscriptions added so far (requests still running are dropped). */
    public void unCPSubscribe() {
        mCompositeDisposable.clear();
    }

    /** Back: the last dialog closes first, then the screen. */
    public void setExitSwichLayout() {
        if (mDialogHelper.hasShowingDialog()) {
            mDialogHelper.dismissLastDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setExitSwichLayout();
    }

    protected void statisticsOnResume() {
        Statistics.onResume(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticsOnResume();
    }

    /**
     * Screens that register with EventBus receive the app's events here. 65557 and 65558 carry the
     * server's title of a refused request (ErrorConsumer, ResponseConsumer): it is shown once,
     * however many screens hear the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager event) {
        if ((event.getEventType() == 65557 || event.getEventType() == 65558) && event != sTitleShown) {
            sTitleShown = event;
            ToastHelper.showShortText((String) event.getObject());
        }
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
