/*
 * Attaches debounced click listeners to the selection popup's share and copy views, forwarding to
 * onClickShare and onClickCopy without passing the clicked view. Both views are kept so unbind can
 * detach their listeners. unbind also nulls the target, so calling it twice throws
 * IllegalStateException.
 */
package org.geometerplus.android.fbreader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class SelectionPopup_ViewBinding implements Unbinder {
  private SelectionPopup target;

  private View shareView;

  private View copyView;

  @UiThread
  public SelectionPopup_ViewBinding(final SelectionPopup target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws, and the message names the handler method.
    view = Utils.findRequiredView(source, R.id.selection_popup_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.selection_popup_copy, "method 'onClickCopy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCopy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    shareView.setOnClickListener(null);
    shareView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
