package com.dalsavel.reader.bookstore.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.bookstore.model.BookstoreModel;
import com.dalsavel.reader.bookstore.model.response.BookstoreResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A bookstore channel page. The model's requests carry no schedulers, so they are run on io and
 * answered on the main thread here.
 */
public class BookstoreViewModel extends BaseViewModel {

    private final BookstoreModel model;

    public BookstoreViewModel(BookstoreModel model) {
        super(model);
        this.model = model;
    }

    /**
     * The head and first hot books of a channel. Every load asks the server, so a forced refresh
     * and a first load make the same request; the model sends whether the reader is logged in.
     */
    public Flowable<BookstoreResponse> getBookstoreData(String storeType, boolean forceRefresh) {
        return RxTransformers.subscribeAndObserve(model.getBookstoreData(storeType, CommonMethod.isLoggedIn()),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public Flowable<ClassifyBookListResponse> getMoreBooks(String storeType, int page) {
        return RxTransformers.subscribeAndObserve(model.getBookstoreNext(storeType, page),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
