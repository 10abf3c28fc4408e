package com.dalsavel.reader.data.model.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Turns database work into Flowables that run it when subscribed, on the subscriber's thread.
 */
public class DatabaseProxy {

    public <T> Flowable<T> query(Callable<T> work) {
        return Flowable.fromCallable(work);
    }

    /**
     * Runs the work in one transaction and emits true once it is committed.
     */
    public Flowable<Boolean> transaction(final DatabaseRoom room, final Consumer<SQLiteDatabase> work) {
        return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SQLiteDatabase db = room.getDatabase();
                db.beginTransaction();
                try {
                    work.accept(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return true;
            }
        });
    }
}
