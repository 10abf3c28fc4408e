/*
 * Fills LocalImportActivity's tab strip and pager fields from the views under a source view and
 * clears them again on unbind; no click handlers are attached.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.widget.CustomViewPager;
import com.km.ui.widget.KMViewPagerSlidingTabStrip;
import com.dalsavel.reader.R;

public class LocalImportActivity_ViewBinding implements Unbinder {
  private LocalImportActivity target;

  @UiThread
  public LocalImportActivity_ViewBinding(LocalImportActivity target) {
    // The one-argument form searches the window's decor view, so the whole screen is the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalImportActivity_ViewBinding(LocalImportActivity target, View source) {
    this.target = target;

    target.mSVTabStrip = Utils.findRequiredViewAsType(source, R.id.sv_local_import_tablayout, "field 'mSVTabStrip'", KMViewPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_local_import_viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImportActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSVTabStrip = null;
    target.mViewPager = null;
  }
}
