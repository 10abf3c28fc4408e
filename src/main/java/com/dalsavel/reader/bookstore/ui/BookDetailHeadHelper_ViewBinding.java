/*
 * Connects a BookDetailHeadHelper to the views of its inflated layout. The constructor looks up
 * each view by id, stores it in the helper's fields and attaches click listeners that call
 * onViewClicked; unbind reverses all of this. The three clickable views are kept here only so
 * unbind can detach their listeners. An instance serves one binding and cannot be reused after
 * unbind.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class BookDetailHeadHelper_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private BookDetailHeadHelper target;

  private View expandLayoutClickView;
  private View bookDescLayoutClickView;
  private View chapterListClickView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, naming the
   * field in the message, so a layout change fails at bind time rather than at first use.
   */
  @UiThread
  public BookDetailHeadHelper_ViewBinding(final BookDetailHeadHelper target, View source) {
    this.target = target;

    View view;
    target.popularityNumTv = Utils.findRequiredViewAsType(source, R.id.popularity_num_tv, "field 'popularityNumTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.headRemainTv = Utils.findRequiredViewAsType(source, R.id.head_remain_tv, "field 'headRemainTv'", TextView.class);
    target.readNumLl = Utils.findRequiredViewAsType(source, R.id.read_num_ll, "field 'readNumLl'", LinearLayout.class);
    target.bookDescTv = Utils.findRequiredViewAsType(source, R.id.book_desc_tv, "field 'bookDescTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up once without a type, cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.book_desc_expand_layout, "field 'bookDescExpandLayout' and method 'onViewClicked'");
    target.bookDescExpandLayout = Utils.castView(view, R.id.book_desc_expand_layout, "field 'bookDescExpandLayout'", FrameLayout.class);
    expandLayoutClickView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it after the
    // current one, on top of the helper's own repeat-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_desc_layout, "field 'bookDescLayout' and method 'onViewClicked'");
    target.bookDescLayout = Utils.castView(view, R.id.book_desc_layout, "field 'bookDescLayout'", RelativeLayout.class);
    bookDescLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.chapterListTotalTv = Utils.findRequiredViewAsType(source, R.id.chapter_list_total_tv, "field 'chapterListTotalTv'", TextView.class);
    target.chapterListUpdateTimeTv = Utils.findRequiredViewAsType(source, R.id.chapter_list_update_time_tv, "field 'chapterListUpdateTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chapter_list_ll, "field 'chapterListLl' and method 'onViewClicked'");
    target.chapterListLl = Utils.castView(view, R.id.chapter_list_ll, "field 'chapterListLl'", LinearLayout.class);
    chapterListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bookDescExpandIv = Utils.findRequiredViewAsType(source, R.id.book_desc_expand_iv, "field 'bookDescExpandIv'", ImageView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.book_detail_ad_layout, "field 'mAdLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailHeadHelper target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches any later call.
    this.target = null;

    // Nulling the fields drops the helper's references to its views; any helper method that
    // touches them afterward throws a NullPointerException.
    target.popularityNumTv = null;
    target.collectTv = null;
    target.headRemainTv = null;
    target.readNumLl = null;
    target.bookDescTv = null;
    target.bookDescExpandLayout = null;
    target.bookDescLayout = null;
    target.chapterListTotalTv = null;
    target.chapterListUpdateTimeTv = null;
    target.chapterListLl = null;
    target.bookDescExpandIv = null;
    target.mAdLayout = null;

    // Removing each listener drops the view's reference to it and, through it, to the helper.
    expandLayoutClickView.setOnClickListener(null);
    expandLayoutClickView = null;
    bookDescLayoutClickView.setOnClickListener(null);
    bookDescLayoutClickView = null;
    chapterListClickView.setOnClickListener(null);
    chapterListClickView = null;
  }
}
