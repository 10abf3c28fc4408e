/*
 * Puts the shelf's server endpoints and its database, reached through BookProxyManager, behind
 * Flowables. onCreate registers the API connection and onDestroy unregisters it, so every server
 * call made through api() must fall between the two. The first-books and update flows fetch from
 * the server and then write rows. Delete and lookup work on the database alone, and imported files
 * are told apart by their book type.
 */
package com.dalsavel.reader.bookshelf.model;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.km.network.NetworkStatus;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.bookshelf.model.api.BookshelfApi;
import com.dalsavel.reader.bookshelf.model.api.BookshelfApiConnect;
import com.dalsavel.reader.bookshelf.model.response.BookUpdateResponse;
import com.dalsavel.reader.bookshelf.model.response.BookshelfADResponse;
import com.dalsavel.reader.bookshelf.model.response.BookshelfDefaultResponse;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.util.RxTransformers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The shelf's data: the books in the database and the shelf requests to the server. The database
 * streams run on io and deliver on the main thread; the view model schedules the server ones.
 */
public class BookshelfModel extends BaseModel {

    /** Book type of files imported from the device: they have no server copy. */
    static final String LOCAL_BOOK_TYPE = "1";

    /**
     * Set by the members injector after construction, so none of these fields can be used inside
     * the constructor.
     */
    @Inject
    BookshelfApiConnect mBookshelfApiConnect;
    @Inject
    NetworkStatus mINetworkDetector;
    @Inject
    BookProxyManager mBookProxyManager;
    @Inject
    Gson gson;

    @Inject
    public BookshelfModel() {
    }

    @Override
    public void onCreate() {
        // api() reads its service from this connection, so no server method may run before this
        // registration.
        mBookshelfApiConnect.register(BookshelfApi.HOST);
    }

    @Override
    public void onDestroy() {
        mBookshelfApiConnect.unRegister();
    }

    private BookshelfApi api() {
        return mBookshelfApiConnect.getApiService();
    }

    /**
     * Puts the server's recommended books for the reader's gender on the shelf; false when it
     * sends none.
     */
    public Flowable<Boolean> getFirstBooksIntoDB() {
        Map<String, String> params = new HashMap<>(1);
        // Falls back to "2" when no gender is stored in the general cache.
        params.put("gender", mGeneralCache.getString("local_gender", "2"));
        // Nothing is scheduled here: the caller picks the threads for both this request and the
        // insert it leads to.
        return api().getBookstoreFirstBooks(params).flatMap(new Function<BookshelfDefaultResponse, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(BookshelfDefaultResponse response) {
                // A missing data block, a missing list or an empty list all end the flow with
                // false and write nothing.
                if (response.data == null || response.data.books == null || response.data.books.isEmpty()) {
                    return Flowable.just(false);
                }
                List<KMBook> books = new ArrayList<>();
                for (BookshelfDefaultResponse.FirstBook b : response.data.books) {
                    // Each server book becomes one row with its id, type, title, authors, cover,
                    // chapter version and latest chapter id. The chapter id and name are then set
                    // on that row.
                    KMBook book = new KMBook(b.id, b.type, b.title, b.authors, b.image_link, b.chapter_ver, b.latest_chapter_id);
                    book.setBookChapterId(b.chapter_id);
                    book.setBookChapterName(b.chapter_name);
                    books.add(book);
                }
                // Turned off before the insert: the shelf ignores list changes while it is on, and
                // must show the list this insert posts.
                mGeneralCache.saveBoolean("KEY_IS_FIRST_SHELF", false);
                return mBookProxyManager.addBooksToShelf(books);
            }
        });
    }

    public Flowable<LiveData<List<KMBook>>> getDBBooksLiveData() {
        // Emits the LiveData made by the database query, subscribed on io and delivered on the
        // main thread.
        return onIo(mBookProxyManager.queryAllBooksLiveData());
    }

    public Flowable<BookshelfADResponse> getADs() {
        return api().getBookshelfADs(new HashMap<String, String>());
    }

    /**
     * Removes the books from the shelf; with deleteLocalFile the files of imported books go too.
     */
    public Flowable<Boolean> deleteBooks(final List<String> bookIds, boolean deleteLocalFile) {
        // Without file deletion only the rows go. With it, all rows are read first to find each
        // listed book's file path.
        if (!deleteLocalFile) {
            return onIo(mBookProxyManager.deleteBooks(bookIds));
        }
        return onIo(mBookProxyManager.queryAllBooks().flatMap(new Function<List<KMBook>, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(List<KMBook> books) {
                for (KMBook book : books) {
                    // Only books whose id is in bookIds and whose stored path is non-empty have
                    // their file removed.
                    if (bookIds.contains(book.getBookId()) && !TextUtils.isEmpty(book.getBookPath())) {
                        new File(book.getBookPath()).delete();
                    }
                }
                return mBookProxyManager.deleteBooks(bookIds);
            }
        }));
    }

    public Flowable<KMBook> getBookById(String bookId) {
        return onIo(mBookProxyManager.queryBookById(bookId));
    }

    /**
     * Asks the server which shelf books have new chapters and stores each changed corner (the
     * "updated" badge) on the books' current rows. Imported files are not sent.
     */
    public Flowable<Boolean> getUpdateBooks(List<KMBook> books) {
        List<Map<String, Object>> sent = new ArrayList<>();
        for (KMBook book : books) {
            // Imported books are skipped. Each remaining book is sent as one JSON object holding
            // its id, chapter version and latest chapter id.
            if (!LOCAL_BOOK_TYPE.equals(book.getBookType())) {
                Map<String, Object> item = new HashMap<>(3);
                item.put("id", book.getBookId());
                item.put("chapter_ver", book.getBookVersion());
                item.put("latest_chapter_id", book.getBookLastChapterId());
                sent.add(item);
            }
        }
        if (sent.isEmpty()) {
            // When there is nothing to send, no request is made and the flow emits false.
            return Flowable.just(false);
        }
        // The reply is turned into a Flowable with a buffer, so it can be chained with the
        // database Flowables below.
        Flowable<Boolean> update = api().getUpdateBooks(gson.toJson(sent)).toFlowable(BackpressureStrategy.BUFFER)
                .compose(RxTransformers.<BookUpdateResponse>checkResponseErrors())
                .flatMap(new Function<BookUpdateResponse, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(BookUpdateResponse response) {
                        // Maps each returned book id to its corner. If an id repeats, the later
                        // entry wins, and a response without data leaves the map empty.
                        final Map<String, Integer> corners = new HashMap<>();
                        if (response.data != null && response.data.books != null) {
                            for (BookUpdateResponse.CornerBook corner : response.data.books) {
                                corners.put(corner.id, corner.corner);
                            }
                        }
                        // Rows are read again instead of reusing the books argument, so the
                        // corners are written onto the database's current rows.
                        return mBookProxyManager.queryAllBooks().flatMap(new Function<List<KMBook>, Publisher<Boolean>>() {
                            @Override
                            public Publisher<Boolean> apply(List<KMBook> shelf) {
                                List<KMBook> changed = new ArrayList<>();
                                for (KMBook book : shelf) {
                                    Integer corner = corners.get(book.getBookId());
                                    // Only books the server named whose corner differs are
                                    // written. For example, corners {a:1} against a shelf of a=0
                                    // and b=2 update a to 1 and leave b alone.
                                    if (corner != null && corner != book.getBookCorner()) {
                                        book.setBookCorner(corner);
                                        changed.add(book);
                                    }
                                }
                                // Emits true with no database write when no corner changed.
                                return changed.isEmpty() ? Flowable.just(true) : mBookProxyManager.updateBooks(changed);
                            }
                        });
                    }
                });
        // Unlike the other server flows, this whole chain, the request included, is subscribed on
        // io here.
        return onIo(update);
    }

    /**
     * Shared by the database flows: the work runs on io and the results arrive on the main thread.
     */
    private static <T> Flowable<T> onIo(Flowable<T> flowable) {
        return RxTransformers.subscribeAndObserve(flowable, Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
