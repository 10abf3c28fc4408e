/*
 * Connects WithdrawDialog's annotated fields to views found under a source view, and routes clicks
 * on three of them to the dialog's handler methods. Each click goes through a
 * DebouncingOnClickListener, so a rapid double tap does not run a handler twice. unbind() clears
 * the fields and listeners, and it may be called only once.
 */
package com.dalsavel.reader.user.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class WithdrawDialog_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(); null marks the bindings as already cleared.
   */
  private WithdrawDialog target;

  /**
   * The three views that received click listeners are stored so unbind() can detach those
   * listeners.
   */
  private View view2131624426;

  private View view2131624882;

  private View view2131624892;

  @UiThread
  public WithdrawDialog_ViewBinding(WithdrawDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must exist when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDialog_ViewBinding(final WithdrawDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is missing from the
    // source view.
    view = Utils.findRequiredView(source, R.id.view_dialog_km_red_gift, "field 'view_dialog_km_red_gift' and method 'view_dialog_km_red_gift'");
    target.view_dialog_km_red_gift = view;
    view2131624426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.view_dialog_km_red_gift();
      }
    });
    target.user_tips_title = Utils.findRequiredViewAsType(source, R.id.user_tips_title, "field 'user_tips_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_tips_title_close, "field 'user_tips_title_close' and method 'user_tips_title_close'");
    // castView throws when the found view is not an ImageButton, naming the field in the error.
    target.user_tips_title_close = Utils.castView(view, R.id.user_tips_title_close, "field 'user_tips_title_close'", ImageButton.class);
    view2131624882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_tips_title_close();
      }
    });
    target.user_tips_linear = Utils.findRequiredViewAsType(source, R.id.user_tips_linear, "field 'user_tips_linear'", LinearLayout.class);
    target.user_tips = Utils.findRequiredViewAsType(source, R.id.user_tips, "field 'user_tips'", TextView.class);
    target.user_tips_image = Utils.findRequiredViewAsType(source, R.id.user_tips_image, "field 'user_tips_image'", ImageView.class);
    target.user_tips_linear1 = Utils.findRequiredViewAsType(source, R.id.user_tips_linear1, "field 'user_tips_linear1'", LinearLayout.class);
    target.user_tips_error_linear1 = Utils.findRequiredViewAsType(source, R.id.user_tips_error_linear1, "field 'user_tips_error_linear1'", LinearLayout.class);
    target.user_tips1 = Utils.findRequiredViewAsType(source, R.id.user_tips1, "field 'user_tips1'", TextView.class);
    target.user_tips_wx = Utils.findRequiredViewAsType(source, R.id.user_tips_wx, "field 'user_tips_wx'", TextView.class);
    target.user_tipserror_wx = Utils.findRequiredViewAsType(source, R.id.user_tipserror_wx, "field 'user_tipserror_wx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_envelope, "field 'tv_open_envelope' and method 'openEnvelope'");
    target.tv_open_envelope = Utils.castView(view, R.id.tv_open_envelope, "field 'tv_open_envelope'", TextView.class);
    view2131624892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEnvelope();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDialog target = this.target;
    // A second unbind() fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_dialog_km_red_gift = null;
    target.user_tips_title = null;
    target.user_tips_title_close = null;
    target.user_tips_linear = null;
    target.user_tips = null;
    target.user_tips_image = null;
    target.user_tips_linear1 = null;
    target.user_tips_error_linear1 = null;
    target.user_tips1 = null;
    target.user_tips_wx = null;
    target.user_tipserror_wx = null;
    target.tv_open_envelope = null;

    // Detaching the listeners drops the anonymous classes' hold on the dialog, so the dialog can
    // be collected after unbinding.
    view2131624426.setOnClickListener(null);
    view2131624426 = null;
    view2131624882.setOnClickListener(null);
    view2131624882 = null;
    view2131624892.setOnClickListener(null);
    view2131624892 = null;
  }
}
