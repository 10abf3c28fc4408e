/*
 * Exercises the bookstore screens under Robolectric against one stub server shared across tests.
 * It covers channel pages with load-more, gender-driven reloads via sticky events, category and
 * tag lists, filters, low-memory clearing and the book detail page. host() places fragments in a
 * bare FragmentActivity, and lists are read through their adapter data as book ids. Waits idle the
 * main looper 20 ms per poll so layout and binding advance. Before each click, CommonMethod's last
 * click time is reset, because that static outlives each test's restarted clock.
 */
package com.dalsavel.reader.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.flowlayout.KMFlowLayout;
import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.bookstore.ui.BookstoreContentFragment;
import com.dalsavel.reader.bookstore.ui.BookstoreFragment;
import com.dalsavel.reader.bookstore.ui.ClassifyActivity;
import com.dalsavel.reader.bookstore.ui.ClassifyBookListActivity;
import com.dalsavel.reader.bookstore.ui.TagBookListActivity;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.util.CommonMethod;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookstoreJobsTest {
    /**
     * Static, so the server and its captured log are created only on the first class setup and
     * reused after that.
     */
    private static StubServer server;
    /** What the server logged: a line a request, with the host the app asked. */
    private static StringBuffer log;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Output is captured before the server starts, so log receives its request lines.
            log = TestSupport.copyOutput();
            server = StubServer.start();
        }
        // The base URL is set as reader.server on every class setup, even when the server already
        // exists.
        System.setProperty("reader.server", server.baseUrl());
    }

    /** Waits for cond, letting frames (layout, binding) run meanwhile. */
    private static void await(final Callable<Boolean> cond) throws Exception {
        TestSupport.await(() -> {
            // Each poll first runs 20 ms of main-looper time, so a condition that depends on a
            // frame or a posted bind can become true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.call();
        });
    }

    /** CommonMethod.isRepeatClick keeps the last click's time across tests, whose clocks restart. */
    private static void allowClick() throws Exception {
        Field last = CommonMethod.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A far-negative time makes the gap to the next click large, so isRepeatClick lets that
        // click through.
        last.setLong(null, -1000000L);
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Every row in these lists is a BookstoreBookEntity, ad rows included, which carry ids
        // such as ad13; any other type fails the cast.
        for (Object book : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((BookstoreBookEntity) book).id);
        }
        return ids;
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is non-null as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void channelPageListsItsHotBooksThenTheRestOnLoadMore() throws Exception {
        BookstoreContentFragment boy = BookstoreContentFragment.newInstance("boy", null);
        host(boy);
        final RecyclerView boyList = boy.getView().findViewById(R.id.book_store_more_recycler);
        await(() -> ids(boyList).size() == 4);
        // The boy page keeps server order, with the ad row ad13 between 1002 and 1003.
        assertEquals(Arrays.asList("1001", "1002", "ad13", "1003"), ids(boyList));

        // Pick: the first four books and the ad row head the page, load-more brings the next ten.
        BookstoreContentFragment pick = BookstoreContentFragment.newInstance("pick", null);
        host(pick);
        final RecyclerView pickList = pick.getView().findViewById(R.id.book_store_more_recycler);
        await(() -> ids(pickList).size() == 5);
        // Scrolling to the last row triggers load more; ten more ids take the total from 5 to 15,
        // and the set check proves none repeats.
        pickList.scrollToPosition(pickList.getAdapter().getItemCount() - 1);
        await(() -> ids(pickList).size() == 15);
        assertEquals(15, new HashSet<>(ids(pickList)).size());
    }

    @Test
    public void genderChangeReloadsThePickPageOnceAndLinkJumpSelectsItsTab() throws Exception {
        BookstoreFragment store = new BookstoreFragment();
        host(store);
        // The store consumes the sticky event: it is sent before the pager is read, and no
        // BookStoreEvent remains sticky afterwards.
        EventBusManager.sendBookStoreStickyEvent(131075, null);
        ViewPager pager = store.getView().findViewById(R.id.book_store_view_pager);
        // Girl-first order for the default gender: pick, girl, boy, publish.
        assertEquals(2, pager.getCurrentItem());
        assertNull(EventBus.getDefault().getStickyEvent(EventBusManager.BookStoreEvent.class));

        BookstoreContentFragment pick = BookstoreContentFragment.newInstance("pick", null);
        host(pick);
        final RecyclerView list = pick.getView().findViewById(R.id.book_store_more_recycler);
        await(() -> ids(list).size() == 5);
        // With the gender cached as it is on entry, the pick head starts with 1004.
        assertEquals("1004", ids(list).get(0));
        MainApplication.mApplicationComponent.getGeneralCache().saveString("local_gender", "1");
        // Once the cached gender changes to "1", the second sticky event makes the pick page
        // reload its head.
        EventBusManager.sendBookStoreStickyEvent(131078, null);
        // Boy-first now: the reloaded head starts with the boy books.
        await(() -> "1001".equals(ids(list).get(0)));
        assertNull(EventBus.getDefault().getStickyEvent(EventBusManager.BookStoreEvent.class));
        // Restores "2" so the change to "1" does not carry into later tests that share the cache.
        MainApplication.mApplicationComponent.getGeneralCache().saveString("local_gender", "2");
    }

    @Test
    public void headCategoryEntryOpensTheTabsCategories() throws Exception {
        BookstoreContentFragment boy = BookstoreContentFragment.newInstance("boy", null);
        FragmentActivity activity = host(boy);
        final RecyclerView list = boy.getView().findViewById(R.id.book_store_more_recycler);
        await(() -> !ids(list).isEmpty());
        allowClick();
        // The category entry is found anywhere in the list's views, so it must already be bound;
        // the await above ensures rows exist.
        list.findViewById(R.id.book_store_classify_entry).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());
        // The channel type is passed on so the category screen opens on the boy channel.
        assertEquals("boy", next.getStringExtra(ClassifyActivity.EXTRA_CHANNEL_TYPE));
    }

    @Test
    public void aTabClearedOnLowMemoryLoadsAgainWhenShown() throws Exception {
        BookstoreFragment store = new BookstoreFragment();
        host(store);
        final ViewPager pager = store.getView().findViewById(R.id.book_store_view_pager);
        pager.setCurrentItem(1);
        await(() -> pager.getCurrentItem() == 1);
        // getItem(1) gives the test the girl tab's fragment and, through it, its list.
        BookstoreContentFragment girl = (BookstoreContentFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        final RecyclerView list = girl.getView().findViewById(R.id.book_store_more_recycler);
        await(() -> !ids(list).isEmpty());
        pager.setCurrentItem(2);
        // Low memory is signalled while page 2 is shown; the girl list's data is expected empty
        // straight after, with no wait.
        store.onLowMemory();
        assertTrue(ids(list).isEmpty());
        pager.setCurrentItem(1);
        // Showing the girl tab again must refill the cleared list.
        await(() -> !ids(list).isEmpty());
    }

    @Test
    public void categoriesListTheServersChannelsWithTheAskedOneSelected() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)
                .putExtra(ClassifyActivity.EXTRA_CHANNEL_TYPE, "publish");
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class, intent).setup().get();
        final RecyclerView left = activity.findViewById(R.id.classify_left_menu_list);
        // The server returns three channels; publish sits at index 2.
        await(() -> left.getAdapter().getItemCount() == 3);
        List<?> channels = ((BaseRecyclerAdapter<?, ?>) left.getAdapter()).getData();
        assertEquals("publish", ((ClassifyResponse.DataBean) channels.get(2)).type);
        ViewPager right = activity.findViewById(R.id.classify_right_content_pager);
        // The right pager follows the requested channel to the same index, 2.
        assertEquals(2, right.getCurrentItem());
    }

    @Test
    public void filterNarrowsACategoryList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyBookListActivity.class)
                .putExtra("TYPE", "boy").putExtra("FILTERID", "10").putExtra("TITLE", "玄幻");
        ClassifyBookListActivity activity = Robolectric.buildActivity(ClassifyBookListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.classify_rv);
        // Unfiltered, the category lists 1001 and 1002.
        await(() -> ids(list).size() == 2);
        assertEquals(Arrays.asList("1001", "1002"), ids(list));

        // Filters: "全部", "东方玄幻", "异世大陆".
        final KMFlowLayout filters = activity.findViewById(R.id.filter_fl);
        assertEquals(3, filters.getChildCount());
        allowClick();
        // The third chip narrows the list to 1002, and its label stays unchanged.
        filters.getChildAt(2).performClick();
        await(() -> ids(list).equals(Arrays.asList("1002")));
        assertEquals("异世大陆", ((TextView) filters.getChildAt(2)).getText().toString());
    }

    @Test
    public void tagListShowsTheTaggedBooks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagBookListActivity.class)
                .putExtra("FILTERID", "文学").putExtra("TITLE", "文学");
        TagBookListActivity activity = Robolectric.buildActivity(TagBookListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.classify_rv);
        await(() -> ids(list).size() == 2);
        // The tag taken from FILTERID yields books 1007 and 1008.
        assertEquals(Arrays.asList("1007", "1008"), ids(list));
    }

    @Test
    public void detailShowsTheBookAddsItToTheShelfAndOpensTheReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("id", "1004");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        final TextView title = activity.findViewById(R.id.book_title_tv);
        // The detail loads by id, so the title is awaited rather than read at once.
        await(() -> "晚风写给你".equals(title.getText().toString()));
        final TextView add = activity.findViewById(R.id.add_book_tv);
        // Before adding, the add button shows the not-yet-added label.
        await(() -> add.getText().toString().equals(activity.getString(R.string.book_detail_add_book)));
        // The ad comes from the ad server, which the page's ad model registers.
        await(() -> log.indexOf("GET ad-server.example /api/v1/reader-adv/book-adv") >= 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        allowClick();
        add.performClick();
        await(() -> add.getText().toString().equals(activity.getString(R.string.book_detail_added_book)));
        // Beyond the label change, the shelf is asked directly whether 1004 is stored.
        assertTrue(MainApplication.mApplicationComponent.getBookProxyManager().isBookInShelf("1004").blockingFirst());

        // Read now opens the reader on the shelf's copy of the book.
        allowClick();
        activity.findViewById(R.id.free_read_tv).performClick();
        // peek leaves the intent queued, so the wait does not consume it before the next line
        // reads it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        // The action marks the bookstore as the reader's entry point, and the "book" extra must
        // carry id 1004.
        assertEquals("action.fromBookStore", reader.getAction());
        assertEquals("1004", ((KMBook) reader.getSerializableExtra("book")).getBookId());
    }

    @Test
    public void missingBookShowsTheTakenDownView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("id", "9999");
        final BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Id 9999 is unknown to the server, so the load status layout shows its empty view, whose
        // button is awaited below.
        final ViewGroup empty = activity.getLoadStatusLayout().getEmptyDataView();
        await(() -> activity.getString(R.string.book_detail_go_bookstore).equals(
                activity.getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().getText().toString()));
        // 0 is View.VISIBLE.
        assertEquals(0, empty.getVisibility());
    }
}
