package com.dalsavel.reader.user.model;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.data.model.database.entity.KMBookRecord;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * The reading records kept in the database.
 */
public class ReadingRecordModel extends BaseModel {
    private final BookProxyManager bookProxyManager;

    @Inject
    public ReadingRecordModel(BookProxyManager bookProxyManager) {
        this.bookProxyManager = bookProxyManager;
    }

    /** Last read first, each marked whether its book is on the shelf. */
    public Observable<List<KMBookRecord>> getAllRecords() {
        return bookProxyManager.queryAllRecords().toObservable();
    }

    public Observable<Boolean> deleteChooseData(List<KMBookRecord> records) {
        return bookProxyManager.deleteRecords(records).toObservable();
    }

    /** Puts the record's book on the shelf at the chapter it was left. */
    public Observable<Boolean> addToShelf(KMBookRecord record) {
        KMBook book = new KMBook(record.getBookId(), "0", record.getBookType(), record.getBookName(),
                record.getBookAuthor(), record.getBookChapterId(), record.getBookChapterName(),
                record.getBookImageLink(), 0L, "");
        return bookProxyManager.addBookToShelf(book).toObservable();
    }
}
