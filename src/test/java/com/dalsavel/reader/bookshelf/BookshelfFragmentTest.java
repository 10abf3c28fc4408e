/*
 * Drives the home screen's shelf tab under Robolectric against the stub server. It checks
 * ordering, first-run fetching, update badges, opening the reader, manage-mode deletion, and the
 * title bar's search and import entries. Each test seeds the shelf or the general cache, then
 * startHome builds HomeActivity and returns its BookshelfFragment. The shelf is emptied before
 * every test by ShelfTestSupport.reset, and the server is started once per class. Intents started
 * during the home launch are drained first, so started() pops only what the shelf itself starts,
 * in start order.
 */
package com.dalsavel.reader.bookshelf;

import static com.dalsavel.reader.bookshelf.ShelfTestSupport.books;
import static com.dalsavel.reader.bookshelf.ShelfTestSupport.layout;
import static com.dalsavel.reader.bookshelf.ShelfTestSupport.shelf;
import static com.dalsavel.reader.bookshelf.ShelfTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.bookshelf.popup.BookshelfMenuPopup;
import com.dalsavel.reader.bookshelf.ui.BookshelfDeleteDialog;
import com.dalsavel.reader.bookshelf.ui.BookshelfFragment;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.home.ui.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The shelf tab as the home screen shows it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by startHome and read by started() and the manage-mode text search; null until startHome
     * runs.
     */
    private HomeActivity activity;

    @BeforeClass
    public static void server() {
        ShelfTestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        ShelfTestSupport.reset();
    }

    /**
     * The app's key-value store, used here to switch off the first-run fetch (KEY_IS_FIRST_SHELF
     * false) and to set the info bar's number before the home screen starts.
     */
    private static ICacheManager cache() {
        return MainApplication.mApplicationComponent.getGeneralCache();
    }

    private static KMBook book(String id, String name, long time, String path) {
        // The third constructor argument is "1" when the book has a file path and "0" when path is
        // empty, so file books and online books come from one helper; time is what the
        // newest-first test varies, expecting 2000 listed above 1000.
        return new KMBook(id, "0", path.isEmpty() ? "0" : "1", name, "author", "", "", "", time, path);
    }

    private BookshelfFragment startHome() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A logged-out first start of the day opens on the bookstore.
        activity.selectTab(HomeActivity.TAB_SHELF);
        activity.getSupportFragmentManager().executePendingTransactions();
        // getNextStartedActivity removes one intent per call, so this empty loop discards every
        // activity launched while home starts up.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the shelf starts is looked at
        }
        // The shelf fragment is found among the manager's fragments rather than by tag; if the tab
        // switch did not add it, the test fails with the error below.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookshelfFragment) {
                return (BookshelfFragment) fragment;
            }
        }
        throw new AssertionError("no shelf tab");
    }

    private static View row(BookshelfFragment f, int position) {
        RecyclerView list = f.getView().findViewById(R.id.bookshelf_recycler_view);
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView bind its visible
        // rows; without it findViewHolderForAdapterPosition returns null and the next line throws.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(BookshelfFragment f, int position) {
        return ((TextView) row(f, position).findViewById(R.id.bookshelf_book_item_title)).getText().toString();
    }

    @Test
    public void storedBooksShowNewestFirstWithTheInfoBar() throws Exception {
        // With KEY_IS_FIRST_SHELF off, no first-run fetch runs, so only the two seeded books
        // appear; the 5 saved under BOOKSHELF_RECOMMEND_BOOK_NUM is the number the info bar is
        // expected to contain.
        cache().saveBoolean("KEY_IS_FIRST_SHELF", false);
        cache().saveInt("BOOKSHELF_RECOMMEND_BOOK_NUM", 5);
        shelf().addBooksToShelf(Arrays.asList(book("1002", "Older", 1000, ""), book("1003", "Newer", 2000, ""))).blockingFirst();
        BookshelfFragment f = startHome();
        TestSupport.await(() -> f.bookshelfAdapter.getItemCount() == 2);
        assertEquals("Newer", title(f, 0));
        assertEquals("Older", title(f, 1));
        TextView info = f.getView().findViewById(R.id.bookshelf_info_bar);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().contains("5"));
    }

    @Test
    public void firstRunBooksAreFetchedOnce() throws Exception {
        BookshelfFragment f = startHome();
        // With the flag unset, the first start fetches books by itself: the test waits for three
        // stored and three listed, then checks the flag was cleared; passing default true makes a
        // missing key fail.
        TestSupport.await(() -> books().size() == 3 && f.bookshelfAdapter.getItemCount() == 3);
        assertFalse(cache().getBoolean("KEY_IS_FIRST_SHELF", true));
        shelf().deleteBooks(Collections.singletonList(books().get(0).getBookId())).blockingFirst();
        TestSupport.await(() -> f.bookshelfAdapter.getItemCount() == 2);
        // Pull to refresh: the deleted recommendation must not come back.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it directly runs a refresh without simulating a swipe.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.getView().findViewById(R.id.bookshelf_swipe_view))).onRefresh();
        // A fixed 1.5 s window of main-looper idling, 20 ms apart, gives a refresh reply time to
        // arrive; there is no condition to wait on because the expected outcome is that both
        // counts stay at two.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, books().size());
        assertEquals(2, f.bookshelfAdapter.getItemCount());
    }

    @Test
    public void booksWithNewChaptersGetTheUpdatedBadge() throws Exception {
        cache().saveBoolean("KEY_IS_FIRST_SHELF", false);
        shelf().addBookToShelf(new KMBook("1001", "0", "青石剑录", "沈川", "", "1", "100101")).blockingFirst();
        BookshelfFragment f = startHome();
        // The stored book's corner must read 1 together with the list count, and only then is the
        // row's update view awaited in its own wait, so a later rebind can still show the badge.
        TestSupport.await(() -> shelf().queryBookById("1001").blockingFirst().getBookCorner() == 1
                && f.bookshelfAdapter.getItemCount() == 1);
        TestSupport.await(() -> row(f, 0).findViewById(R.id.bookshelf_book_item_update).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tapOpensTheReaderFromTheShelf() throws Exception {
        cache().saveBoolean("KEY_IS_FIRST_SHELF", false);
        shelf().addBookToShelf(book("1003", "Book", 1000, "")).blockingFirst();
        BookshelfFragment f = startHome();
        TestSupport.await(() -> f.bookshelfAdapter.getItemCount() == 1);
        tap(row(f, 0));
        // A one-slot array lets the lambda, which may capture only effectively final locals, hand
        // the matched intent out.
        Intent[] opened = new Intent[1];
        // started pops intents until one carries action.fromShelf, dropping any before it; the
        // book arrives as the serializable extra "book".
        TestSupport.await(() -> (opened[0] = started("action.fromShelf")) != null);
        assertEquals("1003", ((KMBook) opened[0].getSerializableExtra("book")).getBookId());
    }

    @Test
    public void manageModeDeletesTheSelectedBooksAndTheirFiles() throws Exception {
        cache().saveBoolean("KEY_IS_FIRST_SHELF", false);
        File a = tmp.newFile("a.txt");
        File b = tmp.newFile("b.txt");
        // The two file books use their own path as both id and path; with times 3000, 2000 and
        // 1000 they list as a, b, kept.
        shelf().addBooksToShelf(Arrays.asList(book(a.getPath(), "a", 3000, a.getPath()),
                book(b.getPath(), "b", 2000, b.getPath()), book("1003", "kept", 1000, ""))).blockingFirst();
        BookshelfFragment f = startHome();
        TestSupport.await(() -> f.bookshelfAdapter.getItemCount() == 3);
        // The long click enters manage mode on row 0 and the tap adds row 1, so the delete button
        // is expected to show the count 2.
        row(f, 0).performLongClick();
        tap(row(f, 1));
        // The delete button is found by its formatted label through a depth-first search of the
        // whole window, so the label must match exactly.
        tap(findText(activity.getWindow().getDecorView(), activity.getString(R.string.home_manage_delete, 2)));
        BookshelfDeleteDialog dialog = (BookshelfDeleteDialog) f.getChildFragmentManager().findFragmentByTag(BookshelfDeleteDialog.TAG);
        // book_shelf_delete_view is tapped before OK; the test then expects both files gone from
        // disk along with their shelf entries, leaving only 1003.
        tap(dialog.getView().findViewById(R.id.book_shelf_delete_view));
        tap(dialog.getView().findViewById(R.id.book_shelf_delete_ok));
        TestSupport.await(() -> books().size() == 1 && f.bookshelfAdapter.getItemCount() == 1);
        assertEquals("1003", books().get(0).getBookId());
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void titleBarOpensSearchAndTheMenuOpensImport() throws Exception {
        BookshelfFragment f = startHome();
        tap(f.getView().findViewById(R.id.tb_right_button2));
        // started(null) returns the first popped intent that names a component, here matched by
        // the search screen's class-name suffix.
        assertTrue(started(null).getComponent().getClassName().endsWith(".SearchActivity"));
        tap(f.getView().findViewById(R.id.tb_right_button));
        // The menu is shown as a dialog, so Robolectric's latest-dialog record yields it for the
        // cast.
        BookshelfMenuPopup menu = (BookshelfMenuPopup) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        tap(menu.findViewById(R.id.bookshelf_menu_import));
        assertEquals("com.dalsavel.reader.bookshelf.ui.LocalImportActivity", started(null).getComponent().getClassName());
        // Choosing import must also dismiss the menu.
        assertFalse(menu.isShowing());
    }

    /** The next activity started from home (with that action, when given). */
    private Intent started(String action) {
        // Each getNextStartedActivity call removes the intent from the queue, so intents skipped
        // here are lost to later calls; with a null action, implicit intents without a component
        // are skipped.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action == null ? intent.getComponent() != null : action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Pre-order depth-first: the view is checked before its children, the first exact text
        // match wins, and null comes back when nothing in the tree matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
