/*
 * Writes the dialog's three TextView fields from a root view and clears them again on unbind. Each
 * instance serves one bind-and-unbind cycle.
 */
package com.dalsavel.reader.ad.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

/**
 * Binds the tip text and the two buttons of NetWorkTipsDialog. A missing id throws during binding.
 */
public class NetWorkTipsDialog_ViewBinding implements Unbinder {
  private NetWorkTipsDialog target;

  @UiThread
  public NetWorkTipsDialog_ViewBinding(NetWorkTipsDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkTipsDialog_ViewBinding(NetWorkTipsDialog target, View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.network_tips_textview, "field 'tips'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkTipsDialog target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding its views after unbind.
    target.submit = null;
    target.tips = null;
    target.cancel = null;
  }
}
