/*
 * Loads the paged friend list into a RecyclerView tab and appends later pages as the user scrolls.
 * onLoadData fetches the page held in currentPage, reads total_pages from the response meta into
 * totalPages, fills the adapter and passes the response's invite data to the hosting
 * FriendActivity. onLoadMore, called by the adapter, moves currentPage forward only while pages
 * remain and steps it back if that request fails. Both paths fetch through requestFriends.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.social.entity.InviteDataEntity;
import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.emptyview.KMMainEmptyDataView;
import com.km.ui.widget.DividerDecoration;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.LazyFragment;
import com.dalsavel.reader.user.model.entity.FriendEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.FriendResponse;
import com.dalsavel.reader.user.ui.adapters.FriendAdapter;
import com.dalsavel.reader.user.viewmodel.FriendViewModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FriendListFragment extends LazyFragment implements BaseRecyclerAdapter.OnLoadMoreListener {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    FriendViewModel viewModel;

    @BindView(R.id.classify_rv)
    RecyclerView mFriendList;

    private FriendAdapter adapter;
    private InviteDataEntity inviteData;
    /**
     * Starts at 1, so until a response says otherwise only the first page counts as available.
     */
    private int totalPages = 1;
    /**
     * 1-based page number sent as the "page" parameter; onLoadMore raises it and lowers it again
     * when a load fails.
     */
    private int currentPage = 1;
    private KMMainEmptyDataView emptyView;

    public static FriendListFragment newInstance() {
        Bundle args = new Bundle();
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean initLoadStatusView() {
        // True only once the adapter holds at least one row.
        if(adapter != null && adapter.getData().size() > 0){
            return true;
        }
        return false;
    }

    @Override
    protected void inject() {
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        // Injection must come first because the factory is an injected field.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FriendViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.single_load_more_view, null);
        ButterKnife.bind(this, contentView);
        setupRecyclerView();
        return contentView;
    }

    private void setupRecyclerView() {
        adapter = new FriendAdapter();
        emptyView = new KMMainEmptyDataView(mActivity);
        emptyView.setEmptyDataText(getString(R.string.user_my_friend_empty_message));
        // The empty view shows the empty-friends message when the adapter has no rows.
        adapter.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mFriendList.setLayoutManager(manager);
        mFriendList.addItemDecoration(new DividerDecoration(mActivity, 1, 1));
        mFriendList.setAdapter(adapter);
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setOnLoadMoreListener(this, mFriendList);
    }

    /**
     * One page of this tab's friends.
     */
    protected Flowable<FriendResponse> requestFriends(HashMap<String, String> params) {
        return viewModel.loadFriend(params);
    }

    @Override
    protected void onLoadData() {
        // Capacity 1 because the map only ever carries the page number.
        HashMap<String, String> requestParams = new HashMap<>(1);
        requestParams.put("page", currentPage + "");
        addSubscription(requestFriends(requestParams).subscribe(new Consumer<FriendResponse>() {
            @Override
            public void accept(FriendResponse response) throws Exception {
                handleResponse(response);
            }

            public void handleResponse(FriendResponse response) throws Exception {
                if (response.getData() != null && response.getData().getMeta() != null) {
                    String currentTotalPages = response.getData().getMeta().getTotal_pages();
                    // A missing or empty total keeps the previous totalPages, and text that is not
                    // a number resets it to 1. For example, "3" gives 3 and "abc" gives 1.
                    if (!TextUtils.isEmpty(currentTotalPages)) {
                        try {
                            totalPages = Integer.valueOf(currentTotalPages);
                        } catch (NumberFormatException e) {
                            totalPages = 1;
                            e.printStackTrace();
                        }
                    }
                }
                // The list is shown only when invite data is present; data without invite data is
                // reported with status 3, just like a missing body.
                if (response.getData() != null && response.getData().getInvite_data() != null) {
                    List<FriendEntity> data = response.getData().getFriends();
                    inviteData = response.getData().getInvite_data();
                    // Only a FriendActivity host receives the invite data; any other host is left
                    // alone.
                    if(mActivity instanceof FriendActivity) {
                        ((FriendActivity)mActivity).setInviteData(inviteData);
                    }
                    adapter.setNewData(data);
                    // With one page or fewer, load-more is ended straight away instead of waiting
                    // for a scroll.
                    if(totalPages <=1){
                        adapter.loadMoreEnd(true);
                    }
                    notifyLoadStatus(2);
                } else {
                    notifyLoadStatus(3);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                // Any failed request reports status 4 and leaves the page counters unchanged.
                notifyLoadStatus(4);
            }
        }));
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPages 3 and currentPage 1, this fetches page 2 and then page 3; at
        // currentPage 3 the test 3 >= 4 fails and load-more ends.
        if (totalPages >= currentPage + 1) {
            ++currentPage;
            HashMap<String, String> requestParams = new HashMap<>(1);
            requestParams.put("page", currentPage + "");
            addSubscription(requestFriends(requestParams).subscribe(new Consumer<FriendResponse>() {
                @Override
                public void accept(FriendResponse response) throws Exception {
                    handleLoadMoreResponse(response);
                }

                public void handleLoadMoreResponse(FriendResponse response) throws Exception {
                    // A page with no friends list ends paging instead of appending nothing.
                    if (response != null && response.getData() != null && response.getData().getFriends() != null) {
                        adapter.addData((Collection) response.getData().getFriends());
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleLoadMoreError(throwable);
                }

                public void handleLoadMoreError(Throwable throwable) throws Exception {
                    // Rolling back means the next load-more retries the same page instead of
                    // skipping it.
                    --currentPage;
                    adapter.loadMoreFail();
                }
            }));
        } else {
            adapter.loadMoreEnd();
        }
    }
}
