// Stand-in for the reader's text engine (not served): the reader application with the open book, its text view, reading settings and bookmarks.
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.options.ZLOption;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FBReaderApp extends ZLApplication {
    /** Set while a key is held: leaving the book then keeps its reading position. */
    public static int EXIT_STORE_POSITION;
    public static final int EXIT_STORE_POSITION_NO = 0;
    public static final int EXIT_STORE_POSITION_YES = 1;

    public final ZLTextView.Options ViewOptions = new ZLTextView.Options();
    public final ZLTextView BookTextView = new ZLTextView(ViewOptions);
    private final SharedPreferences myBookmarks;
    private BookModel myBookModel;

    public FBReaderApp(Context context) {
        ZLOption.init(context);
        myBookmarks = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
        setView(BookTextView);
    }

    /** bookType "1" is a local book (one text), "3" an epub; other books start with a cover chapter. */
    public void openBook(String bookId, String bookType, int chapterCount) {
        myBookModel = new BookModel(bookId, bookType, chapterCount);
    }

    public BookModel getCurrentBookModel() {
        return myBookModel;
    }

    public String getBookType() {
        return myBookModel == null ? null : myBookModel.myType;
    }

    public ZLTextView getTextView() {
        return BookTextView;
    }

    /** The open book's bookmarks, oldest first. */
    public List<Bookmark> getBookmarks() {
        List<Bookmark> list = new ArrayList<>();
        String stored = myBookModel == null ? "" : myBookmarks.getString(key(), "");
        for (String line : stored.split("\n")) {
            String[] f = line.split("\t", 5);
            if (f.length == 5) {
                list.add(new Bookmark(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]), Long.parseLong(f[3]), f[4]));
            }
        }
        return list;
    }

    /** The bookmark on the current page, null when there is none. */
    public Bookmark getSameBookmark() {
        ZLTextModel model = BookTextView.getModel();
        if (model == null || myBookModel == null) {
            return null;
        }
        int start = BookTextView.getStartCursor().getOffset();
        int end = BookTextView.getEndCursor().getOffset();
        for (Bookmark bookmark : getBookmarks()) {
            if (bookmark.getChapterIndex() == model.ChapterIndex && bookmark.getOffset() >= start
                    && (bookmark.getOffset() < end || bookmark.getOffset() == start)) {
                return bookmark;
            }
        }
        return null;
    }

    public boolean isSameBookmark() {
        return getSameBookmark() != null;
    }

    /** Marks the start of the current page, with its first words as the text. */
    public void addInvisibleBookmark() {
        ZLTextModel model = BookTextView.getModel();
        if (model == null || myBookModel == null) {
            return;
        }
        int start = BookTextView.getStartCursor().getOffset();
        int end = Math.min(BookTextView.getEndCursor().getOffset(), start + 40);
        String text = model.getText().substring(start, Math.max(start, end)).replaceAll("\\s+", " ").trim();
        List<Bookmark> list = getBookmarks();
        list.add(new Bookmark(model.ChapterId, model.ChapterIndex, start, System.currentTimeMillis(), text));
        save(list);
    }

    public void deleteBookmark(Bookmark bookmark) {
        List<Bookmark> list = getBookmarks();
        for (Iterator<Bookmark> it = list.iterator(); it.hasNext(); ) {
            Bookmark b = it.next();
            if (b.getChapterIndex() == bookmark.getChapterIndex() && b.getOffset() == bookmark.getOffset()
                    && b.getTime() == bookmark.getTime()) {
                it.remove();
            }
        }
        save(list);
    }

    private void save(List<Bookmark> list) {
        List<String> lines = new ArrayList<>();
        for (Bookmark b : list) {
            lines.add(b.getChapterId() + "\t" + b.getChapterIndex() + "\t" + b.getOffset() + "\t" + b.getTime() + "\t"
                    + b.getText().replaceAll("\\s", " "));
        }
        myBookmarks.edit().putString(key(), TextUtils.join("\n", lines)).apply();
    }

    private String key() {
        return "book_" + myBookModel.myBookId;
    }

    public final class BookModel {
        private final String myBookId;
        private final String myType;
        private final int myChapterCount;
        private final DescrBook myDescrBook = new DescrBook();

        BookModel(String bookId, String type, int chapterCount) {
            myBookId = bookId;
            myType = type;
            myChapterCount = chapterCount;
        }

        public DescrBook getDescrBook() {
            return myDescrBook;
        }

        /** Where the book is now. */
        public final class DescrBook {
            public int getChapterIndex() {
                ZLTextModel model = BookTextView.getModel();
                return model == null ? 0 : model.ChapterIndex;
            }

            public boolean isCover() {
                return !"1".equals(myType) && !"3".equals(myType) && getChapterIndex() == 0;
            }

            public String getBookType() {
                return myType;
            }

            public boolean isLastChapter() {
                return getChapterIndex() >= myChapterCount - 1;
            }
        }
    }
}
