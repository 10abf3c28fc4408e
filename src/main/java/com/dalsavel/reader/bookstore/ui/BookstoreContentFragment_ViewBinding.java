/*
 * Binds the fragment's more-list recycler and its swipe layout from the fragment's view, and
 * clears both on unbind. Both views must exist with the expected types when the binding is made.
 * unbind works once, and a second call throws.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;
import com.dalsavel.reader.widget.KMFoldSwipeLayout;

public class BookstoreContentFragment_ViewBinding implements Unbinder {
  private BookstoreContentFragment target;

  @UiThread
  public BookstoreContentFragment_ViewBinding(BookstoreContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted field name appears in that message.
    target.mBookStoreMoreRecycler = Utils.findRequiredViewAsType(source, R.id.book_store_more_recycler, "field 'mBookStoreMoreRecycler'", RecyclerView.class);
    target.mBookStoreSwipeView = Utils.findRequiredViewAsType(source, R.id.book_store_swipe_view, "field 'mBookStoreSwipeView'", KMFoldSwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookstoreContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mBookStoreMoreRecycler = null;
    target.mBookStoreSwipeView = null;
  }
}
