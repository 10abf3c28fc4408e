/*
 * Checks LocalImportActivity's two pager pages, smart scan and folder browsing, with a temporary
 * folder set as external storage. setUp plants books/a.txt, books/b.txt, books/c.jpg and
 * .hidden/d.txt, so only the two visible .txt files are expected as importable rows. Each test
 * builds the activity through page() and reads rows from the list adapter's data. It drives the
 * select-all/cancel and add buttons with tap, then waits on the shelf contents and the row flags
 * the import updates.
 */
package com.dalsavel.reader.bookshelf;

import static com.dalsavel.reader.bookshelf.ShelfTestSupport.books;
import static com.dalsavel.reader.bookshelf.ShelfTestSupport.layout;
import static com.dalsavel.reader.bookshelf.ShelfTestSupport.shelf;
import static com.dalsavel.reader.bookshelf.ShelfTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.TestSupport;
import com.dalsavel.reader.bookshelf.model.entity.LocalBookFileEntity;
import com.dalsavel.reader.bookshelf.ui.LocalImportActivity;
import com.dalsavel.reader.bookshelf.ui.LocalImportBookAdapter;
import com.dalsavel.reader.data.model.database.entity.KMBook;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

/** Local import: the smart scan and the folder tab put device files on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class LocalImportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * books/a.txt; its parent folder holds the other planted files, and the folder test shelves it
     * beforehand.
     */
    private File a;
    private LocalImportActivity activity;

    @Before
    public void setUp() throws Exception {
        ShelfTestSupport.reset();
        // Pointing external storage at the temporary root confines both scans to the files created
        // below.
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        a = tmp.newFolder("books").toPath().resolve("a.txt").toFile();
        assertTrue(a.createNewFile());
        assertTrue(new File(a.getParent(), "b.txt").createNewFile());
        assertTrue(new File(a.getParent(), "c.jpg").createNewFile());
        assertTrue(new File(tmp.newFolder(".hidden"), "d.txt").createNewFile());
    }

    private View page(int position) {
        // A fresh activity is built per call; FragmentPagerAdapter tags its fragments
        // "android:switcher:<pager id>:<position>", which is how the page's fragment is found
        // after a layout pass.
        activity = Robolectric.buildActivity(LocalImportActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_local_import_viewpager)).setCurrentItem(position);
        layout(activity.getWindow().getDecorView());
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_local_import_viewpager + ":" + position).getView();
    }

    private static List<LocalBookFileEntity> rows(View page) {
        return ((LocalImportBookAdapter) ((RecyclerView) page.findViewById(R.id.rv_base_list)).getAdapter()).getData();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void smartScanImportsTheTxtFilesOntoTheShelf() throws Exception {
        View page = page(0);
        TestSupport.await(() -> rows(page).size() == 2);
        // Before any selection the left button selects all; after the tap it shows the cancel
        // label.
        tap(page.findViewById(R.id.tv_local_import_cancel));
        assertEquals(activity.getString(R.string.cancel), text(page, R.id.tv_local_import_cancel));
        tap(page.findViewById(R.id.tv_local_import_ok));
        // The wait ends once both files are stored and the second row is flagged as already on the
        // shelf.
        TestSupport.await(() -> books().size() == 2 && rows(page).get(1).isInLocalShelf());
        for (KMBook book : books()) {
            assertEquals("1", book.getBookType());
            // The book name is the file name without .txt, so rebuilding the path from it must
            // give the stored path.
            assertEquals(new File(a.getParent(), book.getBookName() + ".txt").getPath(), book.getBookPath());
        }
        // After the import, the add button's count goes back to 0.
        assertEquals(activity.getString(R.string.bookshelf_local_import_file_add_to_bookshelf, 0), text(page, R.id.tv_local_import_ok));
    }

    @Test
    public void folderTabSelectsAroundShelvedFilesAndGoesUp() throws Exception {
        // a.txt is shelved first, so the folder page should mark it as already on the shelf.
        shelf().addBookToShelf(new KMBook(a.getPath(), "0", "1", "a", "", "", "", "", 0L, a.getPath())).blockingFirst();
        View page = page(1);
        // At the storage root the only row is the books folder; .hidden is not listed.
        TestSupport.await(() -> rows(page).size() == 1 && rows(page).get(0).isDir());
        RecyclerView list = page.findViewById(R.id.rv_base_list);
        layout(list);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_local_import_content_layout));
        // Inside books the rows are a.txt and b.txt; c.jpg is left out, giving two.
        TestSupport.await(() -> rows(page).size() == 2 && !rows(page).get(0).isDir());
        assertTrue(rows(page).get(0).isInLocalShelf());
        String selectAll = activity.getString(R.string.bookshelf_local_import_file_all_selected);
        assertEquals(selectAll, text(page, R.id.tv_local_import_cancel));
        tap(page.findViewById(R.id.tv_local_import_cancel));
        // Select all marks b.txt at index 1; a.txt at index 0 is already shelved.
        assertTrue(rows(page).get(1).isSelected());
        assertEquals(activity.getString(R.string.cancel), text(page, R.id.tv_local_import_cancel));
        tap(page.findViewById(R.id.tv_local_import_cancel));
        assertFalse(rows(page).get(1).isSelected());
        assertEquals(selectAll, text(page, R.id.tv_local_import_cancel));
        // Going up returns to the storage root, whose path the page shows as the current path.
        tap(page.findViewById(R.id.tv_local_import_parent_dir));
        TestSupport.await(() -> rows(page).size() == 1 && rows(page).get(0).isDir());
        assertEquals(tmp.getRoot().getPath(), text(page, R.id.tv_local_import_cur_path));
    }
}
