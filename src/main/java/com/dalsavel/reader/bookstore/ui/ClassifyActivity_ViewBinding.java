/*
 * Copies two views of ClassifyActivity into its fields and nulls them again on unbind. unbind may
 * run only once per binding.
 */
package com.dalsavel.reader.bookstore.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.widget.CustomViewPager;
import com.dalsavel.reader.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or of another type; the quoted text
    // names the field in that error.
    target.classifyLeftMenuList = Utils.findRequiredViewAsType(source, R.id.classify_left_menu_list, "field 'classifyLeftMenuList'", RecyclerView.class);
    target.classifyRightContentPager = Utils.findRequiredViewAsType(source, R.id.classify_right_content_pager, "field 'classifyRightContentPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyLeftMenuList = null;
    target.classifyRightContentPager = null;
  }
}
