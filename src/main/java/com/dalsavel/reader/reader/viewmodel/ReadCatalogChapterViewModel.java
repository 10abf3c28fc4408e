/*
 * Gives the UI layer the chapter list of a book, in the order named by a sort id, by delegating to
 * the injected model.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.data.model.database.entity.KMChapter;
import com.dalsavel.reader.reader.model.ReadCatalogChapterModel;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;

public class ReadCatalogChapterViewModel extends BaseViewModel {
    ReadCatalogChapterModel model;
    @Inject
    public ReadCatalogChapterViewModel(ReadCatalogChapterModel model){
        super(model);
        this.model = model;
    }

    /**
     * Returns the model's stream as is; unlike loadBookmarks, no scheduler is applied here.
     */
    public Flowable<List<KMChapter>> loadChapters(String bookId, String sortId){
        return model.getChapter(bookId,sortId);
    }
}
