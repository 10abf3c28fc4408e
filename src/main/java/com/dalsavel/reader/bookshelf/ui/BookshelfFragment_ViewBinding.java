/*
 * Finds the shelf screen's six views by id inside its root view and stores them in
 * BookshelfFragment's fields: the banner, the feed ad container, the book list, the
 * pull-to-refresh wrapper, the add-books view and the info bar. unbind clears those fields again.
 * Binding must happen before the fragment touches any of these fields.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.widget.KMRecyclerViewBanner;
import com.dalsavel.reader.R;

public class BookshelfFragment_ViewBinding implements Unbinder {
    private BookshelfFragment target;

    @UiThread
    public BookshelfFragment_ViewBinding(BookshelfFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another class. The fragment can therefore rely on these fields being non-null until
        // unbind.
        target.mBookshelfBanner = Utils.findRequiredViewAsType(source, R.id.bookshelf_banner, "field \'mBookshelfBanner\'", KMRecyclerViewBanner.class);
        target.mFeedAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_bookshelf_feed_ad_container, "field \'mFeedAdContainer\'", FrameLayout.class);
        target.mBookshelfRecyclerView = Utils.findRequiredViewAsType(source, R.id.bookshelf_recycler_view, "field \'mBookshelfRecyclerView\'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_swipe_view, "field \'mSwipeRefreshLayout\'", SwipeRefreshLayout.class);
        target.addBooksView = Utils.findRequiredViewAsType(source, R.id.bookshelf_add_books, "field \'addBooksView\'", LinearLayout.class);
        target.bookshelfInfoBar = Utils.findRequiredViewAsType(source, R.id.bookshelf_info_bar, "field \'bookshelfInfoBar\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookshelfFragment target = this.target;
        // A null target means unbind has already run. A second call throws instead of clearing the
        // fields twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mBookshelfBanner = null;
            target.mFeedAdContainer = null;
            target.mBookshelfRecyclerView = null;
            target.mSwipeRefreshLayout = null;
            target.addBooksView = null;
            target.bookshelfInfoBar = null;
        }
    }
}
