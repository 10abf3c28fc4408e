/*
 * Binds the views of one list row into a LocalImportBookViewHolder and routes taps on the row's
 * content layout to the holder's onClick. unbind clears all seven fields and removes that single
 * listener. Each lookup throws if its id is missing from the row or has the wrong type.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.widget.KMCheckBox;
import com.dalsavel.reader.R;

public class LocalImportBookAdapter$LocalImportBookViewHolder_ViewBinding implements Unbinder {
  private LocalImportBookAdapter.LocalImportBookViewHolder target;

  private View contentLayoutView;

  @UiThread
  public LocalImportBookAdapter$LocalImportBookViewHolder_ViewBinding(
      final LocalImportBookAdapter.LocalImportBookViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTVHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_import_Local_head_title, "field 'mTVHeadTitle'", TextView.class);
    // Only the content layout gets a listener, and it alone is kept in contentLayoutView so the
    // listener can be removed after the field has been nulled.
    view = Utils.findRequiredView(source, R.id.rl_local_import_content_layout, "field 'mRLContentLayout' and method 'onClick'");
    target.mRLContentLayout = Utils.castView(view, R.id.rl_local_import_content_layout, "field 'mRLContentLayout'", RelativeLayout.class);
    contentLayoutView = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIVFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_local_import_file_icon, "field 'mIVFileIcon'", ImageView.class);
    target.mTVFileName = Utils.findRequiredViewAsType(source, R.id.tv_local_import_file_name, "field 'mTVFileName'", TextView.class);
    target.mTVFileType = Utils.findRequiredViewAsType(source, R.id.tv_local_import_file_type, "field 'mTVFileType'", TextView.class);
    target.mCBCheck = Utils.findRequiredViewAsType(source, R.id.cb_local_import_check, "field 'mCBCheck'", KMCheckBox.class);
    target.mTVStatus = Utils.findRequiredViewAsType(source, R.id.tv_local_import_status, "field 'mTVStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImportBookAdapter.LocalImportBookViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVHeadTitle = null;
    target.mRLContentLayout = null;
    target.mIVFileIcon = null;
    target.mTVFileName = null;
    target.mTVFileType = null;
    target.mCBCheck = null;
    target.mTVStatus = null;

    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
  }
}
