// Stand-in for the maker's com.km.ui library (not served): the "load more" row at the end of a BaseRecyclerAdapter list.
package com.km.ui.loadmore;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * While loading the row shows the layout from getLayoutId() (a "正在加载..." text when it is 0);
 * after a failure it shows "加载失败，点击重试", at the end "没有更多了". The adapter drives it.
 */
public class BaseLoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mStatus = STATUS_DEFAULT;
    private View mView;
    private View mLoadingView;
    private TextView mStatusText;

    public int getLayoutId() {
        return 0;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        if (mView != null) {
            mLoadingView.setVisibility(status == STATUS_FAIL || status == STATUS_END ? View.GONE : View.VISIBLE);
            mStatusText.setVisibility(status == STATUS_FAIL || status == STATUS_END ? View.VISIBLE : View.GONE);
            mStatusText.setText(status == STATUS_FAIL ? "加载失败，点击重试" : "没有更多了");
        }
    }

    /**
     * The row view, built once (and taken out of any old parent).
     */
    public View getView(ViewGroup parent) {
        if (mView == null) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            if (getLayoutId() != 0) {
                mLoadingView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), row, false);
            } else {
                TextView loading = new TextView(parent.getContext());
                loading.setText("正在加载...");
                loading.setPadding(0, pad, 0, pad);
                mLoadingView = loading;
            }
            mStatusText = new TextView(parent.getContext());
            mStatusText.setTextColor(0xFF999999);
            mStatusText.setPadding(0, pad, 0, pad);
            row.addView(mLoadingView);
            row.addView(mStatusText);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mView = row;
            setStatus(mStatus);
        } else if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }
}
