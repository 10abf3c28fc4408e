/*
 * Connects SMCaptchaDialog's annotated fields and click methods to views in the inflated dialog
 * layout, and undoes that on unbind. The constructor looks up each required view, stores it on the
 * target, and keeps the three clickable views so unbind can detach their listeners. unbind may run
 * only once.
 */
package com.dalsavel.reader.shumei.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class SMCaptchaDialog_ViewBinding implements Unbinder {
  private SMCaptchaDialog target;

  private View view2131624737;

  private View view2131624101;

  private View view2131624740;

  @UiThread
  public SMCaptchaDialog_ViewBinding(final SMCaptchaDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_shu_mei_captcha_bg, "field 'mDialogViewBg' and method 'onClickBg'");
    target.mDialogViewBg = view;
    view2131624737 = view;
    // Debounced listeners drop repeated clicks that arrive in quick succession, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg();
      }
    });
    // These two views only fill fields and get no click handlers.
    target.mTVCaptchaState = Utils.findRequiredViewAsType(source, R.id.tv_captcha_state, "field 'mTVCaptchaState'", TextView.class);
    target.mSMCaptchaView = Utils.findRequiredViewAsType(source, R.id.shumei_sm_captcha_view, "field 'mSMCaptchaView'", SMCaptchaView.class);
    view = Utils.findRequiredView(source, R.id.img_close_dialog, "method 'closeDialog'");
    view2131624101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_captcha, "method 'reloadCaptchaView'");
    view2131624740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadCaptchaView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMCaptchaDialog target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogViewBg = null;
    target.mTVCaptchaState = null;
    target.mSMCaptchaView = null;

    // Clearing the listeners drops the views' references to the dialog.
    view2131624737.setOnClickListener(null);
    view2131624737 = null;
    view2131624101.setOnClickListener(null);
    view2131624101 = null;
    view2131624740.setOnClickListener(null);
    view2131624740 = null;
  }
}
