// Stand-in for the maker's com.km.ui library (not served): switches a page between loading, content and empty/error views.
package com.km.ui.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.km.ui.emptyview.KMMainEmptyDataView;

/**
 * notifyLoadStatus: 1 loading, 2 content, 3 empty ("暂无数据", no button), 4 network error
 * ("网络异常，请检查网络后重试" with a "重试" button), 5 error whose texts the caller then sets on
 * getEmptyDataView(). The content view is built once by createSuccessView() on the first
 * notifyLoadStatus call (it may be null).
 */
public abstract class KMLoadStatusView extends FrameLayout {

    private final View mLoadingView;
    private final KMMainEmptyDataView mEmptyView;
    private View mSuccessView;
    private boolean mSuccessCreated;

    public KMLoadStatusView(Context context) {
        super(context);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(0xFF999999);
        loading.addView(text);
        mLoadingView = loading;
        mEmptyView = new KMMainEmptyDataView(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView.setVisibility(GONE);
    }

    protected abstract View createSuccessView();

    public void notifyLoadStatus(int status) {
        if (!mSuccessCreated) {
            mSuccessCreated = true;
            mSuccessView = createSuccessView();
            if (mSuccessView != null && mSuccessView.getParent() == null) {
                addView(mSuccessView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (status == 3) {
            mEmptyView.setEmptyDataText("暂无数据");
            mEmptyView.setEmptyDataTipsText(null);
            mEmptyView.setEmptyDataButton(null);
        } else if (status == 4) {
            mEmptyView.setEmptyDataText("网络异常，请检查网络后重试");
            mEmptyView.setEmptyDataTipsText(null);
            mEmptyView.setEmptyDataButton("重试");
        }
        mLoadingView.setVisibility(status == 1 ? VISIBLE : GONE);
        if (mSuccessView != null) {
            mSuccessView.setVisibility(status == 2 ? VISIBLE : GONE);
        }
        mEmptyView.setVisibility(status >= 3 ? VISIBLE : GONE);
    }

    public KMMainEmptyDataView getEmptyDataView() {
        return mEmptyView;
    }
}
