/*
 * Gives the bookshelf UI its operations by passing each call through to the injected
 * BookshelfModel, which is also handed to BaseViewModel. Loading the first books and fetching ads
 * go through RxTransformers.subscribeAndObserve with the io and Android main-thread schedulers.
 * The database, delete, lookup and update streams are returned as the model built them, with no
 * schedulers applied here, so their threading is set by the model or the caller.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import android.arch.lifecycle.LiveData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.bookshelf.model.BookshelfModel;
import com.dalsavel.reader.bookshelf.model.response.BookshelfADResponse;
import com.dalsavel.reader.data.model.database.entity.KMBook;

import java.util.List;

import javax.inject.Inject;

public class BookshelfViewModel extends BaseViewModel {

    private BookshelfModel bookshelfModel;

    @Inject
    public BookshelfViewModel(BookshelfModel bookshelfModel) {
        // The same model object goes to the base class and into the field, so both work on one
        // instance.
        super(bookshelfModel);
        this.bookshelfModel = bookshelfModel;
    }

    /**
     * 加载首批书籍到书架数据库
     */
    public Flowable<Boolean> loadFirstBooks() {
        return RxTransformers.subscribeAndObserve(bookshelfModel.getFirstBooksIntoDB(), Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * 加载本地数据库
     */
    public Flowable<LiveData<List<KMBook>>> getBooksLiveData() {
        // The Flowable emits a LiveData rather than the list itself, so the book list arrives
        // through that LiveData.
        return bookshelfModel.getDBBooksLiveData();
    }

    public Flowable<BookshelfADResponse> getAds() {
        return RxTransformers.subscribeAndObserve(bookshelfModel.getADs(),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * 删除书籍
     */
    public Flowable<Boolean> deleteBooks(List<String> bookIds, boolean deleteLocalFile) {
        return bookshelfModel.deleteBooks(bookIds, deleteLocalFile);
    }

    public Flowable<KMBook> getBookById(String bookId) {
        return bookshelfModel.getBookById(bookId);
    }

    /**
     * 更新书架书籍
     */
    public Flowable<Boolean> updateBooks(List<KMBook> books) {
        return bookshelfModel.getUpdateBooks(books);
    }

}
