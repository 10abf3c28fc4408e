/*
 * Reads and writes the shelf and reading-record tables of DatabaseRoom's database, with reads
 * through proxy.query and writes through proxy.transaction. Shelf writes go through writeShelf,
 * which after the transaction reloads the shelf and posts it to the shared shelf LiveData. That
 * post happens only once queryAllBooksLiveData has created the LiveData. toValues and toBook must
 * agree on the shelf column names; records use their own column set.
 */
package com.dalsavel.reader.data.model.database;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.data.model.database.entity.KMBookRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import static com.dalsavel.reader.data.model.database.DatabaseRoom.TABLE_BOOKS;
import static com.dalsavel.reader.data.model.database.DatabaseRoom.TABLE_RECORDS;

/**
 * Shelf books and reading records. Every Flowable does its SQL when subscribed, on the
 * subscriber's thread; writes emit true once committed.
 */
public class BookProxyManager {

    /**
     * One selection serves both tables and binds the book id as its single argument.
     */
    private static final String BY_ID = "book_id = ?";

    private final DatabaseRoom databaseRoom;
    private final DatabaseProxy proxy;

    public BookProxyManager(DatabaseRoom databaseRoom, DatabaseProxy proxy) {
        this.databaseRoom = databaseRoom;
        this.proxy = proxy;
    }

    /**
     * A book already on the shelf keeps its row, and so its reading place.
     */
    public Flowable<Boolean> addBookToShelf(KMBook book) {
        // Wrapped in a one-item list so it shares the batch path: one transaction and one shelf
        // refresh.
        return addBooksToShelf(Collections.singletonList(book));
    }

    public Flowable<Boolean> addBooksToShelf(final List<KMBook> books) {
        return writeShelf(db -> {
            // One timestamp for the whole batch. Only books still at 0 get it, so a preset time is
            // kept, and the passed KMBook objects are changed in place.
            long now = System.currentTimeMillis();
            for (KMBook book : books) {
                if (book.getBookTimestamp() == 0) {
                    book.setBookTimestamp(now);
                }
                // With CONFLICT_IGNORE, a row that breaks a constraint is skipped without an error
                // and the loop goes on to the next book.
                db.insertWithOnConflict(TABLE_BOOKS, null, toValues(book), SQLiteDatabase.CONFLICT_IGNORE);
            }
        });
    }

    /**
     * Shelf books, last read first.
     */
    public Flowable<List<KMBook>> queryAllBooks() {
        return proxy.query(this::loadShelf);
    }

    /**
     * The shelf as LiveData (one per process), which gets the new list after each shelf write.
     */
    public Flowable<LiveData<List<KMBook>>> queryAllBooksLiveData() {
        return proxy.query(() -> {
            // Loaded outside the lock so the query does not hold databaseRoom while it runs.
            List<KMBook> books = loadShelf();
            // Locked so two first calls at once still create only one LiveData.
            synchronized (databaseRoom) {
                if (databaseRoom.shelfLiveData == null) {
                    databaseRoom.shelfLiveData = new MutableLiveData<>();
                }
            }
            // postValue because this runs on the subscriber's thread, which may not be the main
            // one; observers get the list later on the main thread.
            databaseRoom.shelfLiveData.postValue(books);
            return databaseRoom.shelfLiveData;
        });
    }

    /**
     * Fails with NoSuchElementException when the book is not on the shelf.
     */
    public Flowable<KMBook> queryBookById(final String bookId) {
        return proxy.query(() -> {
            // try-with-resources closes the cursor on the throwing path too.
            try (Cursor c = databaseRoom.getDatabase().query(TABLE_BOOKS, null, BY_ID, new String[]{bookId},
                    null, null, null)) {
                // An empty cursor means no shelf row. Callers such as getReadBook catch this with
                // onErrorReturnItem to fall back.
                if (!c.moveToFirst()) {
                    throw new NoSuchElementException("not on shelf: " + bookId);
                }
                return toBook(c);
            }
        });
    }

    public Flowable<Boolean> isBookInShelf(final String bookId) {
        // A count above zero, not equal to one, so any number of matching rows reads as on the
        // shelf.
        return proxy.query(() -> DatabaseUtils.queryNumEntries(databaseRoom.getDatabase(), TABLE_BOOKS, BY_ID,
                new String[]{bookId}) > 0);
    }

    /**
     * Rewrites the shelf rows of these books (books not on the shelf are skipped).
     */
    public Flowable<Boolean> updateBooks(final List<KMBook> books) {
        return writeShelf(db -> {
            for (KMBook book : books) {
                // An id with no shelf row updates zero rows, which is how books off the shelf are
                // skipped.
                db.update(TABLE_BOOKS, toValues(book), BY_ID, new String[]{book.getBookId()});
            }
        });
    }

    public Flowable<Boolean> deleteBooks(final List<String> bookIds) {
        return writeShelf(db -> {
            for (String bookId : bookIds) {
                // Deleting an id that is not on the shelf removes nothing and does not fail.
                db.delete(TABLE_BOOKS, BY_ID, new String[]{bookId});
            }
        });
    }

    /**
     * Records that the book was read just now, at its current chapter.
     */
    public Flowable<Boolean> saveRecord(final KMBook book) {
        // Goes to proxy.transaction directly rather than writeShelf, since records do not change
        // the shelf LiveData.
        return proxy.transaction(databaseRoom, db -> {
            ContentValues values = new ContentValues();
            values.put("book_id", book.getBookId());
            values.put("book_type", book.getBookType());
            values.put("book_name", book.getBookName());
            values.put("book_author", book.getBookAuthor());
            values.put("book_image_link", book.getBookImageLink());
            values.put("book_chapter_id", book.getBookChapterId());
            values.put("book_chapter_name", book.getBookChapterName());
            values.put("record_time", System.currentTimeMillis());
            // With CONFLICT_REPLACE, a row that conflicts on a constraint with an existing row
            // replaces it instead of failing.
            db.insertWithOnConflict(TABLE_RECORDS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        });
    }

    /**
     * Reading records, last read first, each marked whether its book is on the shelf.
     */
    public Flowable<List<KMBookRecord>> queryAllRecords() {
        return proxy.query(() -> {
            List<KMBookRecord> records = new ArrayList<>();
            // EXISTS yields 1 or 0 for each record, so shelf membership comes from this one query
            // rather than a lookup per record.
            try (Cursor c = databaseRoom.getDatabase().rawQuery("SELECT r.*, EXISTS (SELECT 1 FROM " + TABLE_BOOKS
                    + " b WHERE b.book_id = r.book_id) AS in_shelf FROM " + TABLE_RECORDS
                    + " r ORDER BY r.record_time DESC", null)) {
                while (c.moveToNext()) {
                    records.add(new KMBookRecord(str(c, "book_id"), str(c, "book_type"), str(c, "book_name"),
                            str(c, "book_author"), str(c, "book_image_link"), str(c, "book_chapter_id"),
                            str(c, "book_chapter_name"), c.getLong(c.getColumnIndexOrThrow("record_time")),
                            c.getInt(c.getColumnIndexOrThrow("in_shelf")) == 1));
                }
            }
            return records;
        });
    }

    public Flowable<Boolean> deleteRecords(final List<KMBookRecord> records) {
        return proxy.transaction(databaseRoom, db -> {
            for (KMBookRecord record : records) {
                // Removes every record row with this book id.
                db.delete(TABLE_RECORDS, BY_ID, new String[]{record.getBookId()});
            }
        });
    }

    private Flowable<Boolean> writeShelf(Consumer<SQLiteDatabase> work) {
        // Runs after the transaction emits, on the same thread; the reload is skipped until
        // queryAllBooksLiveData has created the LiveData.
        return proxy.transaction(databaseRoom, work).doOnNext(done -> {
            MutableLiveData<List<KMBook>> live = databaseRoom.shelfLiveData;
            if (live != null) {
                live.postValue(loadShelf());
            }
        });
    }

    private List<KMBook> loadShelf() {
        List<KMBook> books = new ArrayList<>();
        try (Cursor c = databaseRoom.getDatabase().query(TABLE_BOOKS, null, null, null, null, null,
                "book_timestamp DESC")) {
            while (c.moveToNext()) {
                books.add(toBook(c));
            }
        }
        return books;
    }

    /**
     * Column names here must match those read in toBook, or a saved field comes back missing.
     */
    private static ContentValues toValues(KMBook book) {
        ContentValues values = new ContentValues();
        values.put("book_id", book.getBookId());
        values.put("book_url_id", book.getBookUrlId());
        values.put("book_type", book.getBookType());
        values.put("book_name", book.getBookName());
        values.put("book_author", book.getBookAuthor());
        values.put("book_chapter_id", book.getBookChapterId());
        values.put("book_chapter_name", book.getBookChapterName());
        values.put("book_image_link", book.getBookImageLink());
        values.put("book_timestamp", book.getBookTimestamp());
        values.put("book_path", book.getBookPath());
        values.put("book_version", book.getBookVersion());
        values.put("book_corner", book.getBookCorner());
        values.put("book_last_chapter_id", book.getBookLastChapterId());
        return values;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the query.
     */
    private static KMBook toBook(Cursor c) {
        return new KMBook(str(c, "book_id"), str(c, "book_url_id"), str(c, "book_type"), str(c, "book_name"),
                str(c, "book_author"), str(c, "book_chapter_id"), str(c, "book_chapter_name"),
                str(c, "book_image_link"), c.getLong(c.getColumnIndexOrThrow("book_timestamp")),
                str(c, "book_path"), c.getInt(c.getColumnIndexOrThrow("book_version")),
                c.getInt(c.getColumnIndexOrThrow("book_corner")), str(c, "book_last_chapter_id"));
    }

    /**
     * A NULL column comes back as null.
     */
    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
