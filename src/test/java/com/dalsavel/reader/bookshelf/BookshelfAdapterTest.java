/*
 * Exercises BookshelfAdapter with two books and one ad entry, and records what its listener is
 * told. setUp sets the books first, then the ad list; the ad entity is built with 2 and ends up as
 * the second of three rows, position 1. bind inflates and binds one row in a throwaway
 * RecyclerView, so its view can be inspected or clicked. In manage mode a click selects a row, and
 * reportSelection passes the selection on to the listener. The tests check that an ad selection is
 * kept apart from book ids and that selecting all counts each row once.
 */
package com.dalsavel.reader.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.bookshelf.model.entity.BookshelfEntity;
import com.dalsavel.reader.bookshelf.ui.BookshelfAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ad rows among the shelf's books, selecting them and removing them. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfAdapterTest {
    /**
     * Listener calls in order: a delete request adds its book ids and then its flag, and a
     * select-all toggle adds "ads only" whatever its argument.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * The latest selection count the adapter reported.
     */
    private int count;
    private BookshelfAdapter adapter;

    @Before
    public void setUp() {
        adapter = new BookshelfAdapter(RuntimeEnvironment.getApplication(), new BookshelfAdapter.AdapterListener() {
            public void onSelectionCountChanged(int amount) {
                count = amount;
            }

            public void onBookClicked(String bookId) {
            }

            public void onAdClicked(String link, String cod) {
            }

            public void onDeleteRequested(List<String> bookIds, boolean includesAds) {
                calls.add(bookIds);
                calls.add(includesAds);
            }

            public void onSelectAllToggled(boolean includeAds) {
                calls.add("ads only");
            }

            public void onItemLongPressed(boolean isAd) {
            }
        });
        adapter.setData(Arrays.asList(new BookshelfEntity("1", "", "One", "", "a", 0),
                new BookshelfEntity("2", "", "Two", "", "a", 0)), false, false);
        adapter.setAdData(Arrays.asList(new BookshelfEntity("ad", "", "Ad", "copy", "http://x", "推广", 2, false, "code")), true);
    }

    private View bind(int position) {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // View type 0 is used for every row, ad or book; binding decides what the row shows.
        BookshelfAdapter.BookshelfHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void adRowGoesToItsOrderAndStaysOutOnceRemoved() {
        // Two books plus the ad.
        assertEquals(3, adapter.getItemCount());
        TextView tag = bind(1).findViewById(R.id.bookshelf_book_item_tag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // The ad row shows its tag with the label it was built with.
        assertEquals("推广", tag.getText().toString());
        adapter.setManageMode(true);
        bind(1).performClick();
        adapter.reportSelection();
        // With only the ad selected, the listener gets the select-all toggle call and no delete
        // request.
        assertEquals(Arrays.asList((Object) "ads only"), calls);
        adapter.deleteSelected();
        adapter.mergeData(true);
        // After deleting and merging, only the two books are left and the selection count is back
        // to 0.
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, count);
    }

    @Test
    public void selectAllCountsEachRowOnce() {
        adapter.setManageMode(true);
        bind(1).performClick();
        // Selecting all twice after the ad was already selected still gives 3 selected rows.
        adapter.selectAll();
        adapter.selectAll();
        assertEquals(3, count);
        adapter.reportSelection();
        // Reporting a selection of every row asks to delete books 1 and 2, with the flag set
        // because the ad is among them.
        assertEquals(Arrays.asList("1", "2"), calls.get(0));
        assertTrue((Boolean) calls.get(1));
    }
}
