package com.dalsavel.reader.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.km.ui.button.KMMainButton;
import com.km.ui.loading.KMLoadStatusView;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.app.MainApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A page of a screen: an optional title bar over a content area that switches between loading,
 * content and error states. It loads its data once its view is up (LazyFragment waits until it is
 * first shown).
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private KMBaseTitleBar mTitleBarView;
    private KMLoadStatusView mLoadStatusLayout;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected abstract void inject();

    protected abstract View createSuccessView();

    protected abstract void onLoadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isTitleBarEnabled()) {
            mTitleBarView = createTitleBar();
            mTitleBarView.setTitleBarName(getTitleBarName());
            root.addView(mTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initTitleBar();
            setTitleBtnListener();
        }
        mLoadStatusLayout = new KMLoadStatusView(mActivity) {
            @Override
            protected View createSuccessView() {
                return BaseFragment.this.createSuccessView();
            }
        };
        root.addView(mLoadStatusLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setEmptyViewListener(mLoadStatusLayout.getEmptyDataView().getEmptyDataButton());
        // Builds the content view now, so onViewCreated can use the views it holds.
        mLoadStatusLayout.notifyLoadStatus(isLoadingEnabled() ? 1 : 2);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isLazyLoad() && isExecuteOnLoadDataOnCreateViewEnable()) {
            startLoad();
        }
    }

    /** Shows the content at once when it is already there, else the loading state, and loads. */
    protected void startLoad() {
        notifyLoadStatus(initLoadStatusView() || !isLoadingEnabled() ? 2 : 1);
        onLoadData();
    }

    /** Hook for the retry button of the empty/error state. */
    protected void setEmptyViewListener(KMMainButton mainButton) {
    }

    /** false: the content shows at once, with no loading state. */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /** false: nothing loads when the view is created; the page starts its loads itself. */
    protected boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return true;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean initLoadStatusView() {
        return false;
    }

    protected boolean isTitleBarEnabled() {
        return false;
    }

    protected KMBaseTitleBar createTitleBar() {
        return null;
    }

    protected String getTitleBarName() {
        return null;
    }

    protected void initTitleBar() {
    }

    protected void setTitleBtnListener() {
    }

    public KMBaseTitleBar getTitleBarView() {
        return mTitleBarView;
    }

    public KMLoadStatusView getLoadStatusLayout() {
        return mLoadStatusLayout;
    }

    public void notifyLoadStatus(int status) {
        if (mLoadStatusLayout != null) {
            mLoadStatusLayout.notifyLoadStatus(status);
        }
    }

    public AppComponent getApplicationComponent() {
        return MainApplication.mApplicationComponent;
    }

    public void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
