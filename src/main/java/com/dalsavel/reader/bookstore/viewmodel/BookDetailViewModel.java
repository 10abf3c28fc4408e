package com.dalsavel.reader.bookstore.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.bookstore.model.BookDetailModel;
import com.dalsavel.reader.bookstore.model.response.BookDetailResponse;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import static com.dalsavel.reader.bookstore.ui.BookDetailActivity.ADD_STATUS_ADDED;
import static com.dalsavel.reader.bookstore.ui.BookDetailActivity.ADD_STATUS_ADDED_WITH_TOAST;
import static com.dalsavel.reader.bookstore.ui.BookDetailActivity.ADD_STATUS_FAILED;
import static com.dalsavel.reader.bookstore.ui.BookDetailActivity.ADD_STATUS_IDLE;

/**
 * The book shown on the detail screen, whether it is on the shelf, adding it and the book to read.
 * The add status follows BookDetailActivity's ADD_STATUS_* values.
 */
public class BookDetailViewModel extends BaseViewModel {

    private final BookDetailModel model;
    private final BookProxyManager bookProxyManager;
    private final MutableLiveData<Integer> addStatus = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BookDetailResponse.DataBean.BookBean book;

    public BookDetailViewModel(BookDetailModel model, BookProxyManager bookProxyManager) {
        super(model);
        this.model = model;
        this.bookProxyManager = bookProxyManager;
    }

    public LiveData<Integer> getAddStatus() {
        return addStatus;
    }

    /**
     * The detail; the book it carries becomes the one the other calls act on.
     */
    public Flowable<BookDetailResponse> getBookDetail(HashMap<String, String> params) {
        return model.getBookDetailInfo(params).doOnNext(response -> {
            if (response.data != null && response.data.book != null) {
                book = response.data.book;
            }
        });
    }

    public void onBookDetailLoaded(HashMap<String, String> params) {
        model.bookClickRequest(params);
    }

    /**
     * Sets the add status to 2 (added) or 0 (not on the shelf).
     */
    public Disposable queryAddStatus(Activity activity) {
        if (book == null) {
            return Flowable.empty().subscribe();
        }
        return onIo(bookProxyManager.isBookInShelf(book.id))
                .subscribe(inShelf -> addStatus.setValue(inShelf ? ADD_STATUS_ADDED : ADD_STATUS_IDLE), error -> addStatus.setValue(ADD_STATUS_IDLE));
    }

    /**
     * Stores the book on the shelf, then sets status 4 (added, with a toast) and tells the shelf
     * with BookStoreEvent 131073 carrying the KMBook; a failure sets status 3.
     */
    public void addToShelf(Activity activity) {
        if (book == null) {
            return;
        }
        final KMBook kmBook = book.getKMBook();
        disposables.add(onIo(bookProxyManager.addBookToShelf(kmBook)).subscribe(done -> {
            addStatus.setValue(ADD_STATUS_ADDED_WITH_TOAST);
            EventBus.getDefault().post(new EventBusManager.BookStoreEvent(131073, kmBook));
        }, error -> addStatus.setValue(ADD_STATUS_FAILED)));
    }

    /**
     * The shelf's copy of the book when it is there (it keeps the reading place), else the book of
     * the detail.
     */
    public Flowable<KMBook> getReadBook() {
        if (book == null) {
            return Flowable.error(new IllegalStateException("no book loaded"));
        }
        final KMBook detailBook = book.getKMBook();
        return onIo(bookProxyManager.queryBookById(book.id).onErrorReturnItem(detailBook));
    }

    private static <T> Flowable<T> onIo(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
