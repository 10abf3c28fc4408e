package com.dalsavel.reader.reader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;


import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.readerad.ReaderLayout;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StubServer;

/** Drives the reading screen in tests: opens a book, taps, turns pages. */
final class ReaderScreen {
    private static StubServer server;

    final FBReader activity;
    final ReaderLayout layout;
    final FBReaderApp app;

    static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    /** An online book of the stub server (not on the shelf): 1001 has 3 chapters. */
    static KMBook onlineBook(String id) {
        return new KMBook(id, "0", "青石剑录", "沈川", "", "3", id + "03");
    }

    ReaderScreen(KMBook book) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra("book", book);
        activity = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        layout = activity.findViewById(R.id.reader_layout);
        app = (FBReaderApp) ZLApplication.Instance();
        TestSupport.await(() -> app.getTextView().getModel() != null && layout.getChildCount() == 3);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap at that share of the width, in the middle of the height. */
    void tap(float xShare) {
        float x = layout.getWidth() * xShare;
        float y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
    }

    /** Draws the widget while the page-turn animation runs, until it has finished. */
    void finishAnimation() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            layout.draw(canvas);
            idle(20);
        }
    }

    /** Waits until the next page can be shown (the next chapter is loaded at a chapter's end). */
    void awaitNextPage() throws Exception {
        TestSupport.await(() -> app.getTextView().canScroll(ZLViewEnums.PageIndex.next));
    }

    int chapterIndex() {
        return app.getTextView().getModel().ChapterIndex;
    }
}
