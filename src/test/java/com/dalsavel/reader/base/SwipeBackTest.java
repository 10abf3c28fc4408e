/*
 * Checks that a rightward swipe from the left edge of a BaseWebActivity finishes it after
 * BookLinkBusiness.setWebOpenSlidingPane, but not after setWebCloseSlidingPane. The page URL
 * points at port 1 on the loopback address. swipe feeds raw touch events to the decor view, then
 * draws frames so that the pane has time to settle.
 */
package com.dalsavel.reader.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.web.ui.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    @Test
    public void aSwipeToTheRightClosesAWebPageOnlyWhileThePageLeavesItsPaneOpen() {
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:1/a")).setup().visible().get();
        BookLinkBusiness.setWebCloseSlidingPane();
        swipe(activity.getWindow().getDecorView());
        assertFalse(activity.isFinishing());
        BookLinkBusiness.setWebOpenSlidingPane();
        swipe(activity.getWindow().getDecorView());
        assertTrue(activity.isFinishing());
    }

    /** A finger dragged from the left edge across the screen, then the frames in which the pane settles. */
    private static void swipe(View decor) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x runs 5, 35, 65 and on to 305 at i = 10, and the up event at i = 11 stays at 305; y
            // is 300 throughout.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 5 + 30 * Math.min(i, 10), 300, 0);
            decor.dispatchTouchEvent(event);
            event.recycle();
            // About one 16 ms frame of looper time passes after each event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty drawn frames, each followed by 16 ms of looper time, close to a second in all, let
        // the pane settle after the finger lifts.
        for (int i = 0; i < 60; i++) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
