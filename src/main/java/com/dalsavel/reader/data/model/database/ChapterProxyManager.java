/*
 * Reads and replaces a book's chapter catalog in the chapters table. Both methods only build a
 * Flowable through DatabaseProxy, so nothing touches SQLite until it is subscribed, and each new
 * subscription runs the SQL again. Reads go straight through DatabaseRoom.getDatabase. Saves run
 * inside one DatabaseProxy transaction, so a save that throws part way is rolled back together
 * with its delete, which leaves the previous catalog in place.
 */
package com.dalsavel.reader.data.model.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsavel.reader.data.model.database.entity.KMChapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

import static com.dalsavel.reader.data.model.database.DatabaseRoom.TABLE_CHAPTERS;

/**
 * Stored book catalogs. The Flowables do their SQL when subscribed, on the subscriber's thread.
 */
public class ChapterProxyManager {

    private final DatabaseRoom databaseRoom;
    private final DatabaseProxy proxy;

    public ChapterProxyManager(DatabaseRoom databaseRoom, DatabaseProxy proxy) {
        this.databaseRoom = databaseRoom;
        this.proxy = proxy;
    }

    /**
     * The book's chapters in catalog order; empty when none are stored.
     */
    public Flowable<List<KMChapter>> queryChapters(final String bookId) {
        return proxy.query(() -> {
            List<KMChapter> chapters = new ArrayList<>();
            // Filters on book_id and sorts by chapter_sort ascending, so chapters with equal
            // chapter_sort come back in no set order. try-with-resources closes the cursor even
            // when a column lookup throws. getColumnIndexOrThrow turns a missing column into an
            // exception, which reaches the subscriber as an error.
            try (Cursor c = databaseRoom.getDatabase().query(TABLE_CHAPTERS, null, "book_id = ?",
                    new String[]{bookId}, null, null, "chapter_sort ASC")) {
                while (c.moveToNext()) {
                    chapters.add(new KMChapter(bookId, c.getString(c.getColumnIndexOrThrow("chapter_id")),
                            c.getString(c.getColumnIndexOrThrow("chapter_name")),
                            c.getInt(c.getColumnIndexOrThrow("chapter_sort"))));
                }
            }
            return chapters;
        });
    }

    /**
     * Replaces the book's stored catalog with these chapters.
     */
    public Flowable<Boolean> saveChapters(final String bookId, final List<KMChapter> chapters) {
        return proxy.transaction(databaseRoom, db -> {
            // Deleting first makes this a full replacement, so chapters missing from the new list
            // disappear. An empty list therefore clears the book's catalog and still emits true.
            db.delete(TABLE_CHAPTERS, "book_id = ?", new String[]{bookId});
            for (KMChapter chapter : chapters) {
                ContentValues values = new ContentValues();
                // The row's book comes from the argument, and the chapter's own bookId is never
                // read.
                values.put("book_id", bookId);
                values.put("chapter_id", chapter.getChapterId());
                values.put("chapter_name", chapter.getChapterName());
                values.put("chapter_sort", chapter.getChapterSort());
                // The key is (book_id, chapter_id), so two entries with the same chapterId in one
                // list leave only the later one, with its name and sort.
                db.insertWithOnConflict(TABLE_CHAPTERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }
}
