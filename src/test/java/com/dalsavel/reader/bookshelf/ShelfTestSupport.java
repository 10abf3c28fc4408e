package com.dalsavel.reader.bookshelf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.util.CommonMethod;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Shared steps of the shelf tests: the server, an empty shelf, taps and layout. */
final class ShelfTestSupport {
    private static StubServer server;

    private ShelfTestSupport() {
    }

    static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    static BookProxyManager shelf() {
        return MainApplication.mApplicationComponent.getBookProxyManager();
    }

    /**
     * Empties the shelf (the database outlives a test) and rewinds CommonMethod's click and sync
     * throttles, whose times outlive the test's clock.
     */
    static void reset() throws Exception {
        List<String> ids = new ArrayList<>();
        for (KMBook book : shelf().queryAllBooks().blockingFirst()) {
            ids.add(book.getBookId());
        }
        shelf().deleteBooks(ids).blockingFirst();
    }

    static List<KMBook> books() {
        return shelf().queryAllBooks().blockingFirst();
    }

    /** A tap past the app's 500 ms repeat-click guard. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
