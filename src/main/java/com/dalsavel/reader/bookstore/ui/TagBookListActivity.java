/*
 * Loads books for a tag with no filter step: filterId goes out as the wd parameter, and the type
 * is always t.
 */
package com.dalsavel.reader.bookstore.ui;

import io.reactivex.Flowable;

import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;

import java.util.HashMap;

public class TagBookListActivity extends BaseClassifyBookListActivity {

    @Override protected void onLoadData() {
        loadBooks();
    }

    @Override public Flowable<ClassifyBookListResponse> fetchBookList(HashMap<String, String> params) {
        params.put("wd", filterId);
        params.put("type","t");
        return viewModel.loadTagBookList(params);
    }
}
