/*
 * A view model for reading history that delegates to ReadingRecordModel. It loads all records,
 * deletes a chosen subset and adds one record's book to the shelf, returning the model's
 * Observable each time.
 */
package com.dalsavel.reader.user.viewmodel;

import io.reactivex.Observable;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.data.model.database.entity.KMBookRecord;
import com.dalsavel.reader.user.model.ReadingRecordModel;

import java.util.List;

import javax.inject.Inject;

public class ReadingRecordViewModel extends BaseViewModel {
    private ReadingRecordModel model;

    @Inject
    public ReadingRecordViewModel(ReadingRecordModel model) {
        super(model);
        this.model = model;
    }

    public Observable<List<KMBookRecord>> loadRecords() {
        return model.getAllRecords();
    }

    /**
     * The Boolean comes from the model unchanged, and the chosen list is passed through without
     * copying or checks.
     */
    public Observable<Boolean> deleteRecords(List<KMBookRecord> chooseList) {
        return model.deleteChooseData(chooseList);
    }

    /**
     * Works on a single record, so adding several books needs one call and one subscription each.
     */
    public Observable<Boolean> addToShelf(KMBookRecord chooseItem) {
        return model.addToShelf(chooseItem);
    }
}
