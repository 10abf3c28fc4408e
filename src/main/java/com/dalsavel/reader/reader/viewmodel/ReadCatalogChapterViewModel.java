package com.dalsavel.reader.reader.viewmodel;

import c.a.k_2;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.data.model.database.entity.KMChapter;
import com.dalsavel.reader.reader.model.ReadCatalogChapterModel;

import java.util.List;

import javax.inject.Inject;

public class ReadCatalogChapterViewModel extends BaseViewModel {
    ReadCatalogChapterModel model;
    @Inject
    public ReadCatalogChapterViewModel(ReadCatalogChapterModel model){
        super(model);
        this.model = model;
    }

    /**
     * Returns the model's stream unchanged. No scheduler is applied here, unlike loadBookmarks, so
     * the caller decides the threading.
     */
    public k_2<List<KMChapter>> loadChapters(String bookId, String sortId){
        return model.getChapter(bookId,sortId);
    }
}
