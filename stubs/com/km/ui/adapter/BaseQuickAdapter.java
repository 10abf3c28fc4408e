// Stand-in for the maker's com.km.ui library (not served): BaseRecyclerAdapter with the RequestLoadMoreListener callback name.
package com.km.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public BaseQuickAdapter(int layoutId) {
        super(layoutId);
    }

    public void setOnLoadMoreListener(final RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener == null ? null : (OnLoadMoreListener) listener::onLoadMoreRequested, recyclerView);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
