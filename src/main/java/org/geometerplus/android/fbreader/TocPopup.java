/*
 * Drives a bottom panel with two tabs, a chapter catalog and a bookmark list, that share one
 * ListView. show_ always opens on the catalog, and the tab buttons swap the list's adapter. open
 * later reads which tab is selected to decide how a tapped row maps to a target. Catalog rows are
 * offset by firstChapter, which skips chapter 0 for most book types, while bookmark rows index
 * into mBookmarks, kept from the last load.
 */
package org.geometerplus.android.fbreader;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.entity.KMChapter;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.reader.viewmodel.ReadBookmarkViewModel;
import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table of contents ("toc"): the catalog (an online book's cover chapter left out) and the
 * bookmarks, newest first. Picking an entry opens it.
 */
public class TocPopup extends ButtonsPopupPanel {
    static final String ID = "toc";

    /**
     * Obtained once, from a fresh Dagger component built in the constructor.
     */
    private final ReadBookmarkViewModel mBookmarkViewModel;
    private ListView mList;
    private TextView mCatalogTab;
    private TextView mBookmarkTab;
    /**
     * Starts empty and is replaced on each bookmark load; open indexes it by row position, so it
     * must match the rows the bookmark adapter shows.
     */
    private List<Bookmark> mBookmarks = Collections.emptyList();

    TocPopup(FBReaderApp fbReaderApp) {
        super(fbReaderApp);
        mBookmarkViewModel = DaggerBookComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build()
                .bookmarkViewModel();
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        if (myWindow == null || activity != myWindow.getActivity()) {
            mActivity = activity;
            myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.BottomTopMenu);
            View view = activity.getLayoutInflater().inflate(R.layout.reader_toc_panel, myWindow, false);
            myWindow.addView(view);
            mList = view.findViewById(R.id.toc_list);
            mCatalogTab = view.findViewById(R.id.toc_tab_catalog);
            mBookmarkTab = view.findViewById(R.id.toc_tab_bookmark);
            mCatalogTab.setOnClickListener(this);
            mBookmarkTab.setOnClickListener(this);
            view.findViewById(R.id.toc_shade).setOnClickListener(this);
            // Row taps go to open, which turns the row into a chapter target according to the
            // selected tab.
            mList.setOnItemClickListener((parent, item, position, id) -> open(position));
        }
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        createControlPanel(activity, root);
    }

    @Override
    protected void show_() {
        super.show_();
        showCatalog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toc_tab_catalog) {
            showCatalog();
        } else if (v.getId() == R.id.toc_tab_bookmark) {
            showBookmarks();
        } else {
            // Any other registered view, here the shade, closes the popup.
            Application.hideActivePopup();
        }
    }

    /** The catalog's first entry: 1 for an online book (0 is its cover). */
    private int firstChapter() {
        // Book types "1" and "3" list every chapter from index 0; any other type starts the
        // catalog at index 1.
        return "1".equals(mFbReaderApp.getBookType()) || "3".equals(mFbReaderApp.getBookType()) ? 0 : 1;
    }

    private void showCatalog() {
        mCatalogTab.setSelected(true);
        mBookmarkTab.setSelected(false);
        List<String> names = new ArrayList<>();
        List<KMChapter> chapters = mActivity.getChapters();
        if (chapters != null) {
            // Row r shows chapter r + firstChapter; a null chapter list gives an empty catalog.
            for (int i = firstChapter(); i < chapters.size(); i++) {
                names.add(chapters.get(i).getChapterName());
            }
        }
        mList.setAdapter(new ArrayAdapter<>(mActivity, R.layout.reader_toc_item, names));
        // Scrolls to the current chapter's row: with firstChapter 1 and chapter index 5 the row is
        // 4, while chapter 0 would give -1, which max raises to 0, as it does when no book model
        // is loaded.
        mList.setSelection(Math.max(0, mFbReaderApp.getCurrentBookModel() == null ? 0
                : mFbReaderApp.getCurrentBookModel().getDescrBook().getChapterIndex() - firstChapter()));
    }

    private void showBookmarks() {
        mCatalogTab.setSelected(false);
        mBookmarkTab.setSelected(true);
        // The adapter is replaced only once the bookmarks arrive; a failed load is logged and
        // leaves the list as it was.
        mBookmarkViewModel.loadBookmarks().subscribe(bookmarks -> {
            mBookmarks = bookmarks;
            List<String> items = new ArrayList<>();
            List<KMChapter> chapters = mActivity.getChapters();
            for (Bookmark bookmark : bookmarks) {
                // No chapter list, or an index past its end, leaves the title empty; each row
                // shows the chapter name and the bookmark text on two lines.
                String chapter = chapters != null && bookmark.getChapterIndex() < chapters.size()
                        ? chapters.get(bookmark.getChapterIndex()).getChapterName() : "";
                items.add(chapter + "\n" + bookmark.getText());
            }
            mList.setAdapter(new ArrayAdapter<>(mActivity, R.layout.reader_toc_item, items));
        }, AppLogger::logErrorArgs);
    }

    private void open(int position) {
        // The popup closes first, and the activity is asked to repaint after its animation mode
        // resets, before it opens the target.
        Application.hideActivePopup();
        mActivity.shouldRepaintAfterResetAnimationMode(true);
        if (mBookmarkTab.isSelected()) {
            Bookmark bookmark = mBookmarks.get(position);
            mActivity.openTargetChapter(bookmark.getChapterIndex(), bookmark.getOffset());
        } else {
            // Reverses the catalog offset: row 4 with firstChapter 1 opens chapter 5 at offset 0.
            mActivity.openTargetChapter(position + firstChapter(), 0);
        }
    }
}
