/*
 * Shows the stored search history as a flow of words above a list of hot words, and turns a tap on
 * either into a non-exact search on the hosting SearchActivity. The history is read from the view
 * model when data loads and again each time the page is shown. The hot words are fetched once in
 * onLoadData, placed in the adapter and, when any arrive, handed to the activity.
 */
package com.dalsavel.reader.search.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.km.ui.flowlayout.FlowDataMapper;
import com.km.ui.flowlayout.FlowItem;
import com.km.ui.flowlayout.KMFlowLayout;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.search.adapter.SearchHotAdapter;
import com.dalsavel.reader.search.model.inject.DaggerSearchComponent;
import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.search.viewmodel.SearchViewModel;
import com.dalsavel.reader.util.CommonMethod;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The search page shown while the input is empty: the search history and the hot words. A tap on
 * either searches that word.
 */
public class SearchHomeFragment extends BaseFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    @Named("general")
    ICacheManager cacheManager;

    private SearchViewModel viewModel;
    private SearchHotAdapter hotAdapter;
    private View historyView;
    private KMFlowLayout historyLayout;

    @Override
    protected void inject() {
        // A new component for each injection, so this fragment gets its own factory.
        DaggerSearchComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is kept per fragment; the factory's supplier builds it, with its model,
        // on the first get.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel.class);
    }

    @Override
    protected View createSuccessView() {
        RecyclerView hotList = (RecyclerView) LayoutInflater.from(mActivity).inflate(R.layout.search_home_fragment, null);
        hotList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The history block is a header of the hot-word list, so it scrolls with the hot words.
        View head = LayoutInflater.from(mActivity).inflate(R.layout.search_home_head, hotList, false);
        historyView = head.findViewById(R.id.search_history_view);
        historyLayout = (KMFlowLayout) head.findViewById(R.id.search_history_flow);
        hotAdapter = new SearchHotAdapter();
        hotAdapter.setHeaderAndEmpty(true);
        hotAdapter.addHeaderView(head);
        hotAdapter.setOnHotWordClickListener(new SearchHotAdapter.OnHotWordClickListener() {
            @Override
            public void onHotWordClick(int position, SearchHotResponse.SearchHotWord item) {
                // Events are numbered from one: a tap on position 0 is sent as "search_hot_1".
                CommonMethod.sendClickEvent(mActivity, "search_hot_" + (position + 1));
                search(item.title);
            }
        });
        hotList.setAdapter(hotAdapter);
        return hotList;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void onLoadData() {
        showHistory();
        addSubscription(viewModel.loadHotWords().subscribe(words -> {
            hotAdapter.replaceData(words);
            // Only non-empty lists go to the activity, so an empty reply leaves any hot words it
            // already holds.
            if (mActivity instanceof SearchActivity && !words.isEmpty()) {
                ((SearchActivity) mActivity).setHotWords(words);
            }
        }, new ErrorConsumer() {
            @Override
            protected void throwException(Throwable throwable) {
                // No hot words: the page shows the history only.
            }
        }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips a change that arrives before createSuccessView has set the views;
        // re-reading on show picks up words saved while the page was hidden.
        if (!hidden && historyLayout != null) {
            showHistory();
        }
    }

    private void showHistory() {
        List<String> words = viewModel.getHisWords();
        // The whole history block disappears when no words are stored.
        historyView.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        historyLayout.setViewData(words, new FlowDataMapper() {
            @Override
            public Object mappingNetToView(Object item) {
                // Each history word fills both text arguments of its FlowItem.
                return new FlowItem((String) item, (String) item, false);
            }
        }, new KMFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FlowItem item) {
                CommonMethod.sendClickEvent(mActivity, "search_history");
                search(item.getTitle());
            }
        });
    }

    private void search(String keyword) {
        // Outside SearchActivity a tap does nothing.
        if (mActivity instanceof SearchActivity) {
            ((SearchActivity) mActivity).search(keyword, false);
        }
    }
}
