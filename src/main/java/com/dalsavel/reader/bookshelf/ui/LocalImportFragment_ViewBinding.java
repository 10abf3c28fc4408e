/*
 * Binds the six view fields of LocalImportFragment from an inflated layout, and routes clicks on
 * the parent-folder, cancel and OK views to onClickDir, onClickCancel and onClickOK. The
 * constructor looks up each view with the required lookup helpers, which throw if an id is missing
 * or has the wrong type. The three clickable views are kept in fields so that unbind can detach
 * their listeners; unbind then clears the fragment's fields, and it can succeed only once.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class LocalImportFragment_ViewBinding implements Unbinder {
  private LocalImportFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View view2131624164;

  private View view2131624166;

  private View view2131624167;

  @UiThread
  public LocalImportFragment_ViewBinding(final LocalImportFragment target, View source) {
    this.target = target;

    View view;
    target.mLLHeadLayout = Utils.findRequiredViewAsType(source, R.id.ll_local_import_head_layout, "field 'mLLHeadLayout'", LinearLayout.class);
    target.mTVCurPath = Utils.findRequiredViewAsType(source, R.id.tv_local_import_cur_path, "field 'mTVCurPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_local_import_parent_dir, "field 'mTVParentDir' and method 'onClickDir'");
    target.mTVParentDir = Utils.castView(view, R.id.tv_local_import_parent_dir, "field 'mTVParentDir'", TextView.class);
    view2131624164 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDir(p0);
      }
    });
    target.mRVList = Utils.findRequiredViewAsType(source, R.id.rv_base_list, "field 'mRVList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_local_import_cancel, "field 'mTVCancel' and method 'onClickCancel'");
    target.mTVCancel = Utils.castView(view, R.id.tv_local_import_cancel, "field 'mTVCancel'", TextView.class);
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_import_ok, "field 'mTVOK' and method 'onClickOK'");
    target.mTVOK = Utils.castView(view, R.id.tv_local_import_ok, "field 'mTVOK'", TextView.class);
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImportFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLHeadLayout = null;
    target.mTVCurPath = null;
    target.mTVParentDir = null;
    target.mRVList = null;
    target.mTVCancel = null;
    target.mTVOK = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers.
    view2131624164.setOnClickListener(null);
    view2131624164 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
  }
}
