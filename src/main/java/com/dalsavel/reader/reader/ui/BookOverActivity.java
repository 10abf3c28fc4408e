/*
 * Shows a page of books recommended for the finished book, using the changeBook request. initData
 * reads the book id, createSuccessView builds the list and the change button, onLoadData sends the
 * id with the current page, and showBooks replaces the rows. The change button raises the page by
 * one and loads again, so each tap asks for the next page.
 */
package com.dalsavel.reader.reader.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.reader.model.response.AuthorGuessRecommendResponse;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.AppLogger;

import java.util.HashMap;

/**
 * Shown when the last page of a book is passed: the end of the book and three books like it,
 * another three on each "change". Extras: bookover_bookid, bookover_urlid, bookover_booktype.
 */
public class BookOverActivity extends BaseActivity {
    private String mBookId;
    /**
     * Pages start at 1 and only grow; nothing in this class resets them.
     */
    private int mPage = 1;
    private LinearLayout mRecommendList;

    @Override
    protected void inject() {
    }

    @Override
    protected void initData() {
        mBookId = getIntent().getStringExtra("bookover_bookid");
    }

    @Override
    protected View createSuccessView() {
        View view = getLayoutInflater().inflate(R.layout.reader_book_over, null);
        mRecommendList = view.findViewById(R.id.book_over_recommend_list);
        view.findViewById(R.id.book_over_change).setOnClickListener(v -> {
            mPage++;
            onLoadData();
        });
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.reader_book_over_title);
    }

    @Override
    protected void onLoadData() {
        HashMap<String, String> params = new HashMap<>();
        // A missing bookover_bookid extra is sent as an empty id instead of null.
        params.put("id", mBookId == null ? "" : mBookId);
        params.put("page", String.valueOf(mPage));
        addSubscription(getApplicationComponent().getNetworkService()
                .request(getApplicationComponent().getNetworkRegistry().getApiService().changeBook(params))
                .subscribe(this::showBooks, error -> {
                    AppLogger.logErrorArgs(error);
                    // On failure the same status 2 is set as on success, and the list keeps the
                    // books shown before.
                    notifyLoadStatus(2);
                }));
    }

    private void showBooks(AuthorGuessRecommendResponse response) {
        notifyLoadStatus(2);
        // Old rows are removed before the null checks, so a reply without books leaves the list
        // empty.
        mRecommendList.removeAllViews();
        if (response.data == null || response.data.books == null) {
            return;
        }
        for (final AuthorGuessRecommendResponse.Book book : response.data.books) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.reader_toc_item, mRecommendList, false);
            // Two spaces separate title and authors, and a null field prints as "null".
            item.setText(book.title + "  " + book.authors);
            // Each row captures its own book, so a tap opens that book's detail page by its id.
            item.setOnClickListener(v -> Router.startDetailActivity(this, book.id));
            mRecommendList.addView(item);
        }
    }
}
