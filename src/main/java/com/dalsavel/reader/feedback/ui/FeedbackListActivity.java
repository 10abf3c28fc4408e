/*
 * Shows the user's feedback list through FeedbackViewModel. inject builds the view model and adds
 * it as a lifecycle observer, and createSuccessView builds the list and its adapter. onLoadData,
 * onResume, the empty-view button and the load-more listener all go through loadPage. loadPage
 * records the request time, fetches one page and on success replaces or appends rows and updates
 * page and loaded, so the paging state lives in this activity and not in the adapter. Unread marks
 * are rechecked by the view model after every successful load and after a row is read.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.km.ui.widget.ListDividerDecoration;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.feedback.model.inject.DaggerFeedbackComponent;
import com.dalsavel.reader.feedback.model.response.FeedbackListResponse;
import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.router.Router;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * My feedback: the user's feedback, newest first, a page at a time, with a mark on each unread
 * reply. An entry opens its detail. Coming back refreshes once the view model's interval passed.
 */
public class FeedbackListActivity extends BaseActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private FeedbackViewModel viewModel;
    private FeedbackListAdapter adapter;
    /**
     * Number of the last page that loaded successfully. Load-more asks for page + 1, so a failed
     * request leaves this unchanged and the next try asks for the same page again.
     */
    private int page;
    /**
     * Becomes true after the first successful load. Until then onResume does no reloading and
     * leaves loading to onLoadData and the retry button.
     */
    private boolean loaded;

    @Override
    protected void inject() {
        DaggerFeedbackComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        // viewModelFactory is only filled by the component's inject call on the line above, so
        // this line must come after it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedbackViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_activity_list, null);
        final RecyclerView recyclerView = view.findViewById(R.id.feedback_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 1));
        adapter = new FeedbackListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View v, int position) {
                FeedbackListResponse.DataEntity.FeedBackListEntity entity = adapter.getData().get(position);
                // Opening the detail reads the reply.
                if ("1".equals(entity.status)) {
                    // Changing the row locally makes the unread mark disappear at once without a
                    // reload. checkUnreadFeedback then gets the list that already holds the new
                    // status.
                    entity.status = "2";
                    adapter.notifyDataSetChanged();
                    viewModel.checkUnreadFeedback(adapter.getData());
                }
                Router.startFeedbackInfoActivity(FeedbackListActivity.this, entity.id, false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }
        }, recyclerView);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty view's button is the retry path after a first-page failure, whose handler sets
        // the error text. It shows status 1 and loads page 1 again.
        getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLoadStatus(1);
                loadPage(1);
            }
        });
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.feedback_my_feedback);
    }

    @Override
    protected void onLoadData() {
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume reloads from page 1 only after some load has succeeded and only when the view
        // model reports a refresh is due.
        if (loaded && viewModel.isRefreshDue()) {
            loadPage(1);
        }
    }

    /**
     * wanted is 1 for a fresh load and page + 1 for load-more. Each call adds its own subscription
     * through addSubscription.
     */
    private void loadPage(final int wanted) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(wanted));
        // This is recorded before the request is sent, so it is updated even when the request then
        // fails.
        viewModel.recordRequestTime();
        addSubscription(viewModel.fetchFeedbackList(params).subscribe(new Consumer<FeedbackListResponse.DataEntity>() {
            @Override
            public void accept(FeedbackListResponse.DataEntity data) {
                loaded = true;
                // page moves only on success. A load-more of page 3 that fails keeps page at 2.
                page = wanted;
                // Page 1 replaces every row, so a refresh on resume drops the pages appended
                // earlier. Any later page appends to the rows already shown.
                if (wanted == 1) {
                    adapter.setNewData(data.list);
                } else {
                    adapter.addData(data.list);
                }
                // If meta is missing, paging ends. With meta.page 2 and total_pages 2,
                // loadMoreEnd(true) stops further requests; with page 1 of 3, loadMoreComplete
                // lets the next scroll ask for page 2.
                if (data.meta == null || data.meta.page >= data.meta.total_pages) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                // This counts all rows held so far, not just this page: 3 when there are none, 2
                // otherwise.
                notifyLoadStatus(adapter.getData().isEmpty() ? 3 : 2);
                viewModel.checkUnreadFeedback(adapter.getData());
            }
        }, new ErrorConsumer() {
            @Override
            protected void throwException(Throwable throwable) {
                // A later page that fails keeps the rows already shown and only marks load-more as
                // failed. A first page that fails swaps the view for status 5 with retry text when
                // the network is available, or status 4 when it isn't.
                if (wanted > 1) {
                    adapter.loadMoreFail();
                } else if (NetworkUtil.isNetworkAvailable(FeedbackListActivity.this)) {
                    notifyLoadStatus(5);
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                } else {
                    notifyLoadStatus(4);
                }
            }
        }));
    }

    /**
     * Each row shows the content, the date and the status. Status "0" shows as waiting and any
     * other value as replied. The unread mark is visible only for "1", so "2" shows as replied
     * with no mark.
     */
    static class FeedbackListAdapter extends BaseRecyclerAdapter<FeedbackListResponse.DataEntity.FeedBackListEntity, BaseViewHolder> {

        FeedbackListAdapter() {
            super(R.layout.feedback_list_item);
        }

        @Override
        protected void bindItem(BaseViewHolder holder, FeedbackListResponse.DataEntity.FeedBackListEntity item, int position) {
            holder.setText(R.id.feedback_list_content_tv, item.content);
            holder.setText(R.id.feedback_list_time_tv, item.cdate);
            holder.setText(R.id.feedback_list_status_tv, holder.itemView.getContext().getString(
                    "0".equals(item.status) ? R.string.feedback_status_waiting : R.string.feedback_status_replied));
            holder.setVisible(R.id.feedback_list_unread_v, "1".equals(item.status));
        }
    }
}
