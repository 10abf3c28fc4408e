/*
 * Wires a BookshelfTitleBar to its views: the constructor looks up each required child under
 * source, stores it in the bar's fields, and attaches click handlers that call the bar's @OnClick
 * methods. unbind reverses this. It keeps its own references to the four clickable views so their
 * listeners can still be removed after the bar's fields are cleared.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class BookshelfTitleBar_ViewBinding implements Unbinder {
  private BookshelfTitleBar target;

  private View rightButton2View;
  private View leftButtonView;
  private View rightTextView;
  private View rightButtonView;

  @UiThread
  public BookshelfTitleBar_ViewBinding(BookshelfTitleBar target) {
    // Uses the bar itself as the search root, matching onInit, which inflates the layout into the
    // bar.
    this(target, target);
  }

  @UiThread
  public BookshelfTitleBar_ViewBinding(final BookshelfTitleBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; castView throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.tb_right_button2, "field 'mTbRightButton2' and method 'onRightButtonTwoClicked'");
    target.mTbRightButton2 = Utils.castView(view, R.id.tb_right_button2, "field 'mTbRightButton2'", ImageButton.class);
    rightButton2View = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs the re-enable step it posts, so a fast double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonTwoClicked(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.tb_root_layout, "field 'mRoot'", LinearLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.tb_status_bar, "field 'mStatusBar'");
    target.tb_title_view = Utils.findRequiredViewAsType(source, R.id.tb_title_view, "field 'tb_title_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_left_button, "field 'mLeftButton' and method 'onLeftButtonClicked'");
    target.mLeftButton = Utils.castView(view, R.id.tb_left_button, "field 'mLeftButton'", ImageButton.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClicked(p0);
      }
    });
    target.mCenterName = Utils.findRequiredViewAsType(source, R.id.tb_center_name, "field 'mCenterName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_right_text, "field 'mRightTextView' and method 'onRightTextClick'");
    target.mRightTextView = Utils.castView(view, R.id.tb_right_text, "field 'mRightTextView'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_right_button, "field 'mRightButton' and method 'onRightButtonClicked'");
    target.mRightButton = Utils.castView(view, R.id.tb_right_button, "field 'mRightButton'", ImageButton.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshelfTitleBar target = this.target;
    // A second call to unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbRightButton2 = null;
    target.mRoot = null;
    target.mStatusBar = null;
    target.tb_title_view = null;
    target.mLeftButton = null;
    target.mCenterName = null;
    target.mRightTextView = null;
    target.mRightButton = null;

    // Listeners are removed through the saved views because the bar's fields were nulled just
    // above.
    rightButton2View.setOnClickListener(null);
    rightButton2View = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
