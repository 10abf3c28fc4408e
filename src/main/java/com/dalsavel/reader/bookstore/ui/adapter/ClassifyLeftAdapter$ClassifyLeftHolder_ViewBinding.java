/*
 * Binds the single text view of a left-menu holder by resource id, throwing with the field name if
 * it is absent. unbind clears the view field once, and a second call throws because the target is
 * already null.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class ClassifyLeftAdapter$ClassifyLeftHolder_ViewBinding implements Unbinder {

  private ClassifyLeftAdapter.ClassifyLeftHolder target;

  @UiThread public ClassifyLeftAdapter$ClassifyLeftHolder_ViewBinding(
      ClassifyLeftAdapter.ClassifyLeftHolder target, View source) {

    this.target = target;
    target.leftMenuLayoutTv =
        Utils.findRequiredViewAsType(source, R.id.left_menu_layout_tv, "field 'leftMenuLayoutTv'",
            TextView.class);
  }

  @Override @CallSuper public void unbind() {
    ClassifyLeftAdapter.ClassifyLeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftMenuLayoutTv = null;
  }
}
