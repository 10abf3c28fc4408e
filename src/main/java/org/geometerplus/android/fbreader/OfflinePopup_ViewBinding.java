/*
 * Connects the offline popup's quit and login buttons to its quit and login methods through
 * debounced click listeners. Each button is kept so unbind can remove its listener. Both ids must
 * exist in source or construction throws. unbind may run once; a second call throws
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

public class OfflinePopup_ViewBinding implements Unbinder {
  private OfflinePopup target;

  private View quitView;

  private View loginView;

  @UiThread
  public OfflinePopup_ViewBinding(final OfflinePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fb_offline_quit, "method 'quit'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.quit(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_offline_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePopup target = this.target;
    // A null target means the bindings were already cleared. It is nulled before the listeners are
    // detached, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    quitView.setOnClickListener(null);
    quitView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
