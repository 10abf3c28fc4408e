/*
 * Binds the tab strip and pager views of a BookstoreFragment by id, and clears those fields again
 * on unbind.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.widget.KMViewPagerSlidingTabStrip;
import com.dalsavel.reader.R;

public class BookstoreFragment_ViewBinding implements Unbinder {
  private BookstoreFragment target;

  /**
   * Both views are required, so a layout lacking either id fails here instead of leaving a null
   * field.
   */
  @UiThread
  public BookstoreFragment_ViewBinding(BookstoreFragment target, View source) {
    this.target = target;

    target.mBookStoreNavigation = Utils.findRequiredViewAsType(source, R.id.book_store_navigation, "field 'mBookStoreNavigation'", KMViewPagerSlidingTabStrip.class);
    target.mBookStoreViewPager = Utils.findRequiredViewAsType(source, R.id.book_store_view_pager, "field 'mBookStoreViewPager'", ViewPager.class);
  }

  /**
   * Clears the target first, so a second unbind throws instead of running again, then nulls both
   * view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookstoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookStoreNavigation = null;
    target.mBookStoreViewPager = null;
  }
}
