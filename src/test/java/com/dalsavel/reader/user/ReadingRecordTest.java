/*
 * Checks the reading-record screen against the local book database, without the stub server. Two
 * records are saved, and the screen must list them newest first. Ticking one and deleting it must
 * remove it from both the database and the list. The add-to-shelf action on the remaining row must
 * then put that book on the shelf.
 */
package com.dalsavel.reader.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.user.ui.ReadingRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingRecordTest {

    private static void lay(RecyclerView list) {
        // Without a layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null. Measuring and laying it out at a fixed
        // 480x800 creates the visible view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void recordsAreListedDeletedAndAddedToTheShelf() throws Exception {
        final BookProxyManager books = MainApplication.mApplicationComponent.getBookProxyManager();
        books.saveRecord(new KMBook("1001", "1", "书一", "作者", "", "3", "100103")).blockingFirst();
        // The 5 ms sleep gives the two records different save times, so 1002 is the newer one and
        // sorts to row 0.
        Thread.sleep(5);
        books.saveRecord(new KMBook("1002", "1", "书二", "作者", "", "3", "100203")).blockingFirst();
        ReadingRecordActivity activity = Robolectric.buildActivity(ReadingRecordActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_reading_record);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        lay(list);

        // Last read first: row 1 is 1001. Tick it and delete.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_record_choose).performClick();
        activity.findViewById(R.id.tv_record_delete).performClick();
        // Waits on both the database and the adapter, since the deletion and the list refresh each
        // finish asynchronously.
        TestSupport.await(() -> books.queryAllRecords().blockingFirst().size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("1002", books.queryAllRecords().blockingFirst().get(0).getBookId());

        assertFalse(books.isBookInShelf("1002").blockingFirst());
        // Lays the list out again after the adapter shrank, so the holder at row 0 is bound before
        // its button is clicked.
        lay(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_record_add_shelf).performClick();
        TestSupport.await(() -> books.isBookInShelf("1002").blockingFirst());
    }
}
