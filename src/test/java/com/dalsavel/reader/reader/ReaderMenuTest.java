/*
 * Robolectric tests of the reading screen's tap menu, each driven through a fresh ReaderScreen
 * that reads its book from a stub server started once for the class. The tests cover opening the
 * table of contents and jumping to a chapter, toggling night mode, adding a bookmark and reading
 * it back through the bookmark view model, and a long-press selection copied to the clipboard. The
 * ReaderScreen constructor waits for the text model and for the layout's three children, so every
 * action starts on a ready page. Taps and idle calls advance the main looper so popups and loads
 * settle before each assertion.
 */
package com.dalsavel.reader.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;

import org.geometerplus.fbreader.book.Bookmark;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {

    @BeforeClass
    public static void startServer() {
        // Starts the stub server only if ReaderScreen has none yet, and points the reader.server
        // system property at it on every call.
        ReaderScreen.startServer();
    }

    @Test
    public void tapInTheMiddleOpensTheMenuAndTheDirectoryOpensTheCatalog() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1001"));
        // Taps the middle of the width and height: a 50 ms press, then 600 ms of idling, so the
        // menu popup is up by the assertion.
        screen.tap(0.5f);
        assertTrue(screen.app.isPopupShowing("ShowMenuPopup"));
        screen.activity.findViewById(R.id.book_directory).performClick();
        // The menu has to give way to the table-of-contents popup, which needs posted work to run.
        screen.idle(600);
        assertTrue(screen.app.isPopupShowing("toc"));
        ListView catalog = screen.activity.findViewById(R.id.toc_list);
        // The catalog of book 1001 lists its three chapters, and item 1 is the second chapter's
        // title.
        assertEquals(3, catalog.getAdapter().getCount());
        assertEquals("剑中人", catalog.getAdapter().getItem(1));
        // List position 2 is the third entry, and the model reports ChapterIndex 3 for it, so this
        // index runs one ahead of the list position.
        catalog.performItemClick(null, 2, 2);
        // The chapter loads asynchronously, so the test waits on the condition instead of
        // asserting at once.
        TestSupport.await(() -> screen.chapterIndex() == 3);
    }

    @Test
    public void menuSwitchesNightModeAndBack() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1002"));
        screen.tap(0.5f);
        // The first press moves from the default light profile to "defaultDark" and also turns on
        // the global night flag.
        screen.activity.findViewById(R.id.book_brightness).performClick();
        screen.idle(600);
        assertEquals("defaultDark", screen.app.ViewOptions.ColorProfileName.getValue());
        assertTrue(DayNightGlobalObserver.getInstance().isEnableNight());
        // The menu is tapped open again before the second press, which toggles back instead of
        // setting a fixed mode.
        screen.tap(0.5f);
        screen.activity.findViewById(R.id.book_brightness).performClick();
        screen.idle(600);
        assertEquals("defaultLight", screen.app.ViewOptions.ColorProfileName.getValue());
        assertTrue(!DayNightGlobalObserver.getInstance().isEnableNight());
    }

    @Test
    public void bookmarkAddedFromTheMenuIsListed() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1003"));
        screen.tap(0.5f);
        // Opens the "more" list from the title bar, where row 0 is expected to add a bookmark at
        // the current page.
        screen.activity.findViewById(R.id.read_title_more).performClick();
        ListView more = screen.activity.findViewById(R.id.read_more_list);
        // Passes a row view built by the adapter for position 0, so the item click gets a real
        // view even if the list has not laid out its rows.
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        screen.idle(600);
        assertTrue(screen.app.isSameBookmark());
        AtomicReference<List<Bookmark>> listed = new AtomicReference<>();
        // A fresh book component built from the application component yields a bookmark view model
        // that reads the same store the menu wrote to.
        DaggerBookComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build()
                .bookmarkViewModel().loadBookmarks().subscribe(listed::set);
        // The list may be emitted on another thread, so it goes through an AtomicReference and the
        // test polls until it is set.
        TestSupport.await(() -> listed.get() != null);
        assertEquals(1, listed.get().size());
        // The book is open at its first chapter, so the bookmark records chapter index 1 and some
        // text from the page.
        assertEquals(1, listed.get().get(0).getChapterIndex());
        assertTrue(listed.get().get(0).getText().length() > 0);
    }

    @Test
    public void longPressSelectsAParagraphThatCopyPutsOnTheClipboard() throws Exception {
        ReaderScreen screen = new ReaderScreen(ReaderScreen.onlineBook("1001"));
        long now = SystemClock.uptimeMillis();
        // Presses at pixel (160, 95) and idles 800 ms before releasing, so the gesture counts as a
        // long press rather than a tap.
        screen.layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 95, 0));
        screen.idle(800);
        screen.layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 160, 95, 0));
        assertTrue(screen.app.isPopupShowing("SelectionPopup"));
        screen.activity.findViewById(R.id.selection_popup_copy).performClick();
        // Gives the copy action time to run before the clipboard is read.
        screen.idle(100);
        ClipboardManager clipboard = (ClipboardManager) screen.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("清晨的雾还没散"));
    }
}
