/*
 * Passes category, filter and book-list requests to ClassifyModel and returns its Flowables as
 * they are, adding no schedulers of its own. It also picks the default channel from the gender
 * stored in the model's general cache.
 */
package com.dalsavel.reader.bookstore.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.bookstore.model.ClassifyModel;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyFilterResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Categories, their filters and the category and tag book lists.
 */
public class ClassifyViewModel extends BaseViewModel {

    private final ClassifyModel model;

    public ClassifyViewModel(ClassifyModel model) {
        super(model);
        this.model = model;
    }

    /**
     * The channel matching the reader's gender: "boy" for "1", otherwise "girl" (the default
     * gender is "2").
     */
    public String getDefaultChannelType() {
        // The literal goes first, so a stored null gives "girl". For example, "1" gives "boy",
        // while "2", a missing key (read as "2") or any other value gives "girl".
        return "1".equals(model.mGeneralCache.getString("local_gender", "2")) ? "boy" : "girl";
    }

    public Flowable<ClassifyResponse> loadClassifyData() {
        return model.getClassifyEntity();
    }

    public Flowable<ClassifyFilterResponse> loadClassifyFilters(HashMap<String, String> params) {
        return model.getClassifyFilterEntity(params);
    }

    public Flowable<ClassifyBookListResponse> loadClassifyBookList(HashMap<String, String> params) {
        return model.getClassifyBookList(params);
    }

    public Flowable<ClassifyBookListResponse> loadTagBookList(HashMap<String, String> params) {
        return model.getTagBookList(params);
    }
}
