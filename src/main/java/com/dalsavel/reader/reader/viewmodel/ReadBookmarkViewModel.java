/*
 * Exposes bookmark loading to the UI layer by wrapping the injected model's bookmark stream with
 * scheduler settings.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.reader.model.ReadBookmarkModel;

import java.util.List;

import javax.inject.Inject;

import org.geometerplus.fbreader.book.Bookmark;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReadBookmarkViewModel extends BaseViewModel {
    ReadBookmarkModel model;
    @Inject
    public ReadBookmarkViewModel(ReadBookmarkModel model) {
        super(model);
        this.model = model;
    }

    /**
     * Passes the model's bookmark stream to RxTransformers.subscribeAndObserve together with the
     * IO scheduler and the Android main-thread scheduler, and returns the resulting stream.
     */
    public Flowable<List<Bookmark>> loadBookmarks(){
        return RxTransformers.subscribeAndObserve(model.getBookmark(), Schedulers.io(), AndroidSchedulers.mainThread());
    }

}
