/*
 * Shows the first result page for the typed text as title and author rows; SearchActivity calls
 * think on each change to non-empty text. Each call cancels the request still running and replaces
 * the list with the new reply, or empties it on error. A tapped row becomes an exact search for
 * that row's title.
 */
package com.dalsavel.reader.search.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.search.model.inject.DaggerSearchComponent;
import com.dalsavel.reader.search.viewmodel.SearchViewModel;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Suggestions while typing: the titles that match the text so far. A tap searches that title
 * exactly.
 */
public class SearchThinkFragment extends BaseFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SearchViewModel viewModel;
    private BaseRecyclerAdapter<BookstoreBookEntity, BaseViewHolder> adapter;
    private Disposable request;

    @Override
    protected void inject() {
        DaggerSearchComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel.class);
        // The adapter is made in onCreate rather than with the view, so think can fill it even
        // before createSuccessView runs.
        adapter = new BaseRecyclerAdapter<BookstoreBookEntity, BaseViewHolder>(R.layout.search_think_item) {
            @Override
            protected void bindData(BaseViewHolder holder, BookstoreBookEntity book, int position) {
                holder.setText(R.id.search_think_title, book.title);
                holder.setText(R.id.search_think_author, book.authors);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the adapter's current data, so the title searched is the row as
            // last shown.
            if (mActivity instanceof SearchActivity) {
                ((SearchActivity) mActivity).search(adapter.getData().get(position).title, true);
            }
        });
    }

    @Override
    protected View createSuccessView() {
        RecyclerView list = new RecyclerView(mActivity);
        list.setId(R.id.search_think_list);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void onLoadData() {
    }

    /**
     * Replaces the suggestions with those for keyword; an earlier request still running is
     * dropped.
     */
    public void think(String keyword) {
        // Without this, a slower earlier reply could overwrite newer suggestions: after typing
        // "ab" and then "abc", the reply for "ab" is dropped.
        if (request != null) {
            request.dispose();
        }
        request = viewModel.thinkWords(keyword).subscribe(books -> adapter.setNewData(books), error -> adapter.clearData());
        // The request is also handed to addSubscription, along with the fragment's other
        // subscriptions.
        addSubscription(request);
    }
}
