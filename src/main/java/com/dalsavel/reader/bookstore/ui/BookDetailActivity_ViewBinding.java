/*
 * Connects BookDetailActivity's view fields to views found under a source view, and sends clicks
 * on the add, read and category views to onViewClicked through debouncing listeners. unbind()
 * clears the fields, detaches those listeners and may be called only once.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.km.ui.imageview.KMShadowImageView;
import com.km.ui.titlebar.KMBlurTitleBar;
import com.dalsavel.reader.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * These three views are kept so that unbind can remove their click listeners.
   */
  private View viewAddBookTv;

  private View viewFreeReadTv;

  private View viewBookClassify;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the view to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    target.blurIv = Utils.findRequiredViewAsType(source, R.id.blur_iv, "field 'blurIv'", KMImageView.class);
    target.blurMask = Utils.findRequiredView(source, R.id.blur_mask, "field 'blurMask'");
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // Found as a plain View first, so the same reference can be cast for the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.add_book_tv, "field 'addBookTv' and method 'onViewClicked'");
    target.addBookTv = Utils.castView(view, R.id.add_book_tv, "field 'addBookTv'", TextView.class);
    viewAddBookTv = view;
    // The debouncing listener ignores clicks that follow one another too quickly before
    // onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_read_tv, "field 'freeReadTv' and method 'onViewClicked'");
    target.freeReadTv = Utils.castView(view, R.id.free_read_tv, "field 'freeReadTv'", TextView.class);
    viewFreeReadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", KMBlurTitleBar.class);
    target.head_info_item = Utils.findRequiredViewAsType(source, R.id.head_info_item, "field 'head_info_item'", LinearLayout.class);
    target.bookCoverIv = Utils.findRequiredViewAsType(source, R.id.book_cover_iv, "field 'bookCoverIv'", KMShadowImageView.class);
    target.bookTitleTv = Utils.findRequiredViewAsType(source, R.id.book_title_tv, "field 'bookTitleTv'", TextView.class);
    target.bookAuthorTv = Utils.findRequiredViewAsType(source, R.id.book_author_tv, "field 'bookAuthorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_classify, "field 'bookClassify' and method 'onViewClicked'");
    target.bookClassify = Utils.castView(view, R.id.book_classify, "field 'bookClassify'", TextView.class);
    viewBookClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bookStatusTv = Utils.findRequiredViewAsType(source, R.id.book_status_tv, "field 'bookStatusTv'", TextView.class);
    target.detailHeadWordsTv = Utils.findRequiredViewAsType(source, R.id.detail_head_words_tv, "field 'detailHeadWordsTv'", TextView.class);
    target.detailHeadInfoLl = Utils.findRequiredViewAsType(source, R.id.detail_head_info_ll, "field 'detailHeadInfoLl'", LinearLayout.class);
    target.back_v = Utils.findRequiredView(source, R.id.back_v, "field 'back_v'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views.
    target.blurIv = null;
    target.blurMask = null;
    target.detailLl = null;
    target.nestedScrollView = null;
    target.addBookTv = null;
    target.freeReadTv = null;
    target.title_bar = null;
    target.head_info_item = null;
    target.bookCoverIv = null;
    target.bookTitleTv = null;
    target.bookAuthorTv = null;
    target.bookClassify = null;
    target.bookStatusTv = null;
    target.detailHeadWordsTv = null;
    target.detailHeadInfoLl = null;
    target.back_v = null;

    // Listeners are detached so the views no longer call back into the activity.
    viewAddBookTv.setOnClickListener(null);
    viewAddBookTv = null;
    viewFreeReadTv.setOnClickListener(null);
    viewFreeReadTv = null;
    viewBookClassify.setOnClickListener(null);
    viewBookClassify = null;
  }
}
