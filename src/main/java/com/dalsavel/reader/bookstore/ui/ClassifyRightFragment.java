/*
 * Shows one channel's catalog entries as a plain vertical list: newInstance stores the list and
 * the channel type in the fragment arguments, and createSuccessView reads them back to build the
 * RecyclerView and its adapter. Nothing is fetched, so loading is off and onLoadData does nothing.
 */
package com.dalsavel.reader.bookstore.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyRightAdapter;
import com.dalsavel.reader.widget.ItemDividerDecoration;

import java.util.ArrayList;

public class ClassifyRightFragment extends BaseFragment {

    private static final String ARG_DATA = "CLASSIFY_RIGHT_DATA";
    private static final String ARG_TYPE = "CLASSIFY_RIGHT_TYPE";

    private RecyclerView recyclerView;
    private ArrayList<ClassifyResponse.DataBean.CatalogBean> catalogList;
    private String channelType;

    public static ClassifyRightFragment newInstance(ArrayList<ClassifyResponse.DataBean.CatalogBean> data, String type) {
        Bundle args = new Bundle();
        // The list travels as a Serializable, so CatalogBean must be serializable for the
        // arguments to be saved and restored.
        args.putSerializable(ARG_DATA, data);
        args.putString(ARG_TYPE, type);
        ClassifyRightFragment fragment = new ClassifyRightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject() {

    }

    @Override protected View createSuccessView() {

        recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Without arguments, the RecyclerView is returned with no adapter or divider and shows an
        // empty page.
        if (getArguments() != null) {
            catalogList = (ArrayList<ClassifyResponse.DataBean.CatalogBean>) getArguments().getSerializable(ARG_DATA);
            channelType = getArguments().getString(ARG_TYPE);
            recyclerView.addItemDecoration(new ItemDividerDecoration(mActivity));
            ClassifyRightAdapter adapter = new ClassifyRightAdapter(mActivity, catalogList, channelType);
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    /**
     * Returns false because the content comes entirely from the arguments.
     */
    @Override protected boolean isLoadingEnabled() {
        return false;
    }

    @Override protected void onLoadData() {

    }
}
