/*
 * Drives SearchActivity against a stub server. It covers suggestions while typing, results and
 * search history, loading a second page at the end, hot words shown on an empty result and routed
 * by their type, and the tag header shown for a tag keyword. Rows are read from adapter data, and
 * views are clicked only after the list has laid them out.
 */
package com.dalsavel.reader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.bookstore.ui.TagBookListActivity;
import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.search.ui.SearchActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Starts the server once per JVM through the static field, but resets the reader.server
        // property each time the class runs.
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("reader.server", server.baseUrl());
    }

    /**
     * Idles the main looper 20 ms before each check, so posted UI work and delivered responses run
     * between polls.
     */
    private static void await(final Callable<Boolean> cond) throws Exception {
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.call();
        });
    }

    /**
     * Reads the adapter's data rather than its child views, so the counts include rows not yet
     * laid out.
     */
    private static List<?> rows(SearchActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Builds a new search screen, types the keyword and fires the IME search action, as pressing
     * the keyboard's search key would.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_text);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void typingSuggestsAndSearchListsTheMatchingBookWhichOpensItsDetail() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_text);
        input.setText("沈");
        // A one-character keyword is expected to yield exactly one suggestion row.
        await(() -> rows(activity, R.id.search_think_list).size() == 1);

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(activity, R.id.search_result_view).size() == 1);
        BookstoreBookEntity book = (BookstoreBookEntity) rows(activity, R.id.search_result_view).get(0);
        assertEquals("青石剑录", book.title);
        // Search history is kept in the general cache under KEY_SEARCH_HISTORY as a list of
        // strings, and the submitted keyword must be in it.
        List<?> history = MainApplication.mApplicationComponent.getGeneralCache().getData("KEY_SEARCH_HISTORY", List.class, String.class);
        assertTrue(history.contains("沈"));

        RecyclerView results = activity.findViewById(R.id.search_result_view);
        // A result row must be laid out as a child view before it can be clicked.
        await(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLongResultLoadsItsSecondPageAtTheEnd() throws Exception {
        final SearchActivity activity = search("随笔");
        // The first page holds 10 rows. Scrolling to the last row loads the second page, which
        // brings the total to 12.
        await(() -> rows(activity, R.id.search_result_view).size() == 10);
        RecyclerView results = activity.findViewById(R.id.search_result_view);
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        await(() -> rows(activity, R.id.search_result_view).size() == 12);
    }

    @Test
    public void unknownKeywordShowsHotWordsRoutedByType() throws Exception {
        MainApplication.mApplicationComponent.getGeneralCache().saveString("KEY_SEARCH_HELP_LINK", "0");
        final SearchActivity activity = search("没有这本书");
        // The empty result lists 6 hot words in the empty-state list, which is shown.
        await(() -> rows(activity, R.id.search_result_empty_recycler).size() == 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_empty_recycler).getVisibility());
        assertEquals(activity.getString(R.string.search_result_find_store),
                ((TextView) activity.findViewById(R.id.search_result_empty_bt)).getText().toString());

        // The fifth hot word is a tag: it opens the tag list.
        SearchHotResponse.SearchHotWord tag = (SearchHotResponse.SearchHotWord) rows(activity, R.id.search_result_empty_recycler).get(4);
        // The hot word at data index 4 has type 2, which the routing below expects to open the tag
        // list.
        assertEquals(2, tag.type);
        RecyclerView hot = activity.findViewById(R.id.search_result_empty_recycler);
        // Row 0 is the no-result header.
        hot.scrollToPosition(5);
        // The row must be scrolled into view and bound to a holder before it can be clicked.
        await(() -> hot.findViewHolderForAdapterPosition(5) != null);
        hot.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagBookListActivity.class.getName(), next.getComponent().getClassName());
        // The tag list receives the hot word's title as its FILTERID extra.
        assertEquals(tag.title, next.getStringExtra("FILTERID"));
    }

    @Test
    public void tagKeywordShowsTheTagHeaderWhichOpensTheTagList() throws Exception {
        final SearchActivity activity = search("修炼");
        // The tag header is checked for existence and for text containing the keyword, since it
        // appears only once the result arrives.
        await(() -> activity.findViewById(R.id.search_result_tag_name) != null
                && ((TextView) activity.findViewById(R.id.search_result_tag_name)).getText().toString().contains("修炼"));
        activity.findViewById(R.id.search_result_tag_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagBookListActivity.class.getName(), next.getComponent().getClassName());
    }
}
