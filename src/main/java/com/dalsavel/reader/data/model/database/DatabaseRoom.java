/*
 * Owns the single SQLiteOpenHelper behind reader.db and hands its writable connection to the proxy
 * managers, which name the tables through the package-level constants. getInstance keeps one
 * instance per application context using double-checked locking. The helper opens lazily, so the
 * database file and its three tables are only created on the first getDatabase call.
 */
package com.dalsavel.reader.data.model.database;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsavel.reader.data.model.database.entity.KMBook;

import java.util.List;

/**
 * The app's SQLite database (shelf books, chapters, reading records), one per process.
 */
public class DatabaseRoom {

    static final String TABLE_BOOKS = "books";
    static final String TABLE_CHAPTERS = "chapters";
    static final String TABLE_RECORDS = "book_records";

    private static final String DB_NAME = "reader.db";
    private static final int DB_VERSION = 1;

    /**
     * Volatile, so a thread that sees a non-null reference outside the lock also sees a fully
     * built instance.
     */
    private static volatile DatabaseRoom instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    /** The live shelf list BookProxyManager hands out; kept here so every manager shares it. */
    volatile MutableLiveData<List<KMBook>> shelfLiveData;

    private DatabaseRoom(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the database file does not exist yet. Its NOT NULL
                // DEFAULT 0 number columns read as 0 rather than null when an insert leaves them
                // out.
                db.execSQL("CREATE TABLE " + TABLE_BOOKS + " (book_id TEXT PRIMARY KEY NOT NULL, book_url_id TEXT,"
                        + " book_type TEXT, book_name TEXT, book_author TEXT, book_chapter_id TEXT,"
                        + " book_chapter_name TEXT, book_image_link TEXT, book_timestamp INTEGER NOT NULL DEFAULT 0,"
                        + " book_path TEXT, book_version INTEGER NOT NULL DEFAULT 0,"
                        + " book_corner INTEGER NOT NULL DEFAULT 0, book_last_chapter_id TEXT)");
                // The composite key lets different books reuse a chapter id, while each (book,
                // chapter) pair exists once. ChapterProxyManager's replace-on-conflict inserts
                // depend on this key.
                db.execSQL("CREATE TABLE " + TABLE_CHAPTERS + " (book_id TEXT NOT NULL, chapter_id TEXT NOT NULL,"
                        + " chapter_name TEXT, chapter_sort INTEGER NOT NULL DEFAULT 0,"
                        + " PRIMARY KEY (book_id, chapter_id))");
                db.execSQL("CREATE TABLE " + TABLE_RECORDS + " (book_id TEXT PRIMARY KEY NOT NULL, book_type TEXT,"
                        + " book_name TEXT, book_author TEXT, book_image_link TEXT, book_chapter_id TEXT,"
                        + " book_chapter_name TEXT, record_time INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One database per application. */
    public static DatabaseRoom getInstance(Context context) {
        // Compares references. A call whose application context differs from the stored one builds
        // a fresh instance; otherwise the existing one is returned without locking. The check is
        // repeated inside the lock, so two racing threads with the same context build only one
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            synchronized (DatabaseRoom.class) {
                if (instance == null || instance.context != context.getApplicationContext()) {
                    // Storing the application context, not the one passed in, keeps the singleton
                    // from holding on to an activity.
                    instance = new DatabaseRoom(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database on first use, so call it off the main thread.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
