/*
 * Loads a category book list: the publish type skips filters and loads books at once, while other
 * types load filters first. Each request carries the category id and, when set, the type.
 */
package com.dalsavel.reader.bookstore.ui;

import android.text.TextUtils;

import io.reactivex.Flowable;

import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;

import java.util.HashMap;

public class ClassifyBookListActivity extends BaseClassifyBookListActivity {
    @Override
    protected void onLoadData() {
        if ("publish".equals(type)) {
            // For publish, filterId itself serves as the second-level category id.
            secondCategoryId = filterId;
            loadBooks();
        } else {
            loadFilters();
        }
    }

    @Override public Flowable<ClassifyBookListResponse> fetchBookList(HashMap<String, String> params) {
        params.put("id", secondCategoryId);
        if (!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        return viewModel.loadClassifyBookList(params);
    }
}
