/*
 * Connects a BookDetailRecommendHelper to the views of its layout. The constructor finds each view
 * by id, stores it in the helper's fields and arrays, and attaches the change button's click
 * listener; unbind clears the fields and detaches that listener. The change button is the only
 * view given a listener here, so it is the only one kept for unbind.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMShadowImageView;
import com.km.ui.widget.KMRecyclerViewBanner;
import com.dalsavel.reader.R;

public class BookDetailRecommendHelper_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private BookDetailRecommendHelper target;

  private View booksChangeClickView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, naming the field, so
   * layout mismatches surface at bind time.
   */
  @UiThread
  public BookDetailRecommendHelper_ViewBinding(final BookDetailRecommendHelper target,
                                               View source) {
    this.target = target;

    View view;
    // Looked up once without a type, then cast for the field and reused for the listener, since it
    // is both.
    view = Utils.findRequiredView(source, R.id.books_change_tv, "field 'booksChangeTv' and method 'onViewClicked'");
    target.booksChangeTv = Utils.castView(view, R.id.books_change_tv, "field 'booksChangeTv'", TextView.class);
    booksChangeClickView = view;
    // Repeat clicks are dropped until the main thread re-enables the listener after the current
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The no-argument onViewClicked is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", KMRecyclerViewBanner.class);
    target.bookPartTitleLl = Utils.findRequiredViewAsType(source, R.id.book_part_title_ll, "field 'bookPartTitleLl'", LinearLayout.class);
    target.bookPartAllLl = Utils.findRequiredViewAsType(source, R.id.book_part_all_ll, "field 'bookPartAllLl'", LinearLayout.class);
    // bookPartLineV is declared as a plain View, so no type check is needed.
    target.bookPartLineV = Utils.findRequiredView(source, R.id.book_part_line_v, "field 'bookPartLineV'");
    // Each array is built in the order book1, book2, book3, so index i in every array refers to
    // the same slot; this replaces the arrays created in the helper's field declarations.
    target.mLLLikesBookLayout = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.book1_part_ll, "field 'mLLLikesBookLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.book2_part_ll, "field 'mLLLikesBookLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.book3_part_ll, "field 'mLLLikesBookLayout'", LinearLayout.class));
    target.mIVLikesBookCover = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.book1_cover_iv, "field 'mIVLikesBookCover'", KMShadowImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book2_cover_iv, "field 'mIVLikesBookCover'", KMShadowImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book3_cover_iv, "field 'mIVLikesBookCover'", KMShadowImageView.class));
    target.mTVLikesBookTitle = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.book1_title_tv, "field 'mTVLikesBookTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book2_title_tv, "field 'mTVLikesBookTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book3_title_tv, "field 'mTVLikesBookTitle'", TextView.class));
    target.mTVLikesBookAuthor = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.book1_author_tv, "field 'mTVLikesBookAuthor'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book2_author_tv, "field 'mTVLikesBookAuthor'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book3_author_tv, "field 'mTVLikesBookAuthor'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailRecommendHelper target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.booksChangeTv = null;
    target.stateTv = null;
    target.banner = null;
    target.bookPartTitleLl = null;
    target.bookPartAllLl = null;
    target.bookPartLineV = null;
    // With the arrays nulled, showNextGroup throws a NullPointerException if it is called
    // afterward.
    target.mLLLikesBookLayout = null;
    target.mIVLikesBookCover = null;
    target.mTVLikesBookTitle = null;
    target.mTVLikesBookAuthor = null;

    // Detaching the listener drops the view's reference to it and, through it, to the helper.
    booksChangeClickView.setOnClickListener(null);
    booksChangeClickView = null;
  }
}
