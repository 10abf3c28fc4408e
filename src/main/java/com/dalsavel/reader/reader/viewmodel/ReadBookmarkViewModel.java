package com.dalsavel.reader.reader.viewmodel;

import c.a.k_2;

import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.reader.model.ReadBookmarkModel;

import java.util.List;

import javax.inject.Inject;

import org.geometerplus.fbreader.book.Bookmark;

public class ReadBookmarkViewModel extends BaseViewModel {
    ReadBookmarkModel model;
    @Inject
    public ReadBookmarkViewModel(ReadBookmarkModel model) {
        super(model);
        this.model = model;
    }

    /**
     * Loads bookmarks with both scheduler arguments applied here, so callers receive the stream
     * already set to run on one and deliver on the other.
     */
    public k_2<List<Bookmark>> loadBookmarks(){
        return RxTransformers.subscribeAndObserve(model.getBookmark(), c.a.m.a_2.b(), c.a.a.b.a_2.a());
    }

}
