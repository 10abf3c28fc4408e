/*
 * Fills the browser activity's frame and swipe-refresh fields from a root view, and nulls them on
 * unbind so the activity stops holding those views.
 */
package com.dalsavel.reader.ad.ui.luomi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

/**
 * Binds the web view's frame and its refresh layout. A missing id throws during binding.
 */
public class LuoMiBrowserActivity_ViewBinding implements Unbinder {
  private LuoMiBrowserActivity target;

  @UiThread
  public LuoMiBrowserActivity_ViewBinding(LuoMiBrowserActivity target) {
    // The default root is the decor view, so setContentView must have run before this constructor,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuoMiBrowserActivity_ViewBinding(LuoMiBrowserActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mLayout'", FrameLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuoMiBrowserActivity target = this.target;
    // The target field marks whether the bindings are live: after the first unbind it is null and
    // any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mSwipeLayout = null;
  }
}
