/*
 * Reads the bookmarks of the book open in the running FBReaderApp as a one-item Flowable.
 */
package com.dalsavel.reader.reader.model;

import com.dalsavel.reader.base.model.BaseModel;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;

public class ReadBookmarkModel extends BaseModel {

    @Inject
    public ReadBookmarkModel() {
    }

    /** The open book's bookmarks, newest first; read when subscribed. */
    public Flowable<List<Bookmark>> getBookmark() {
        // Nothing is read until subscription, and a thrown error, such as a ClassCastException
        // when the instance is not an FBReaderApp, reaches the subscriber through onError.
        return Flowable.fromCallable(() -> {
            List<Bookmark> list = ((FBReaderApp) ZLApplication.Instance()).getBookmarks();
            Collections.reverse(list);
            return list;
        });
    }
}
