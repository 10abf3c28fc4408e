/*
 * Looks up the single reader widget for ReaderViewHolder by id, and drops it again on unbind. A
 * missing id fails while the binding is built, and a repeated unbind throws.
 */
package com.dalsavel.reader.readerad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;
import com.dalsavel.reader.readerad.widget.ReaderWidget;

public class ViewManager$ReaderViewHolder_ViewBinding implements Unbinder {
    private ViewManager.ReaderViewHolder target;

    @UiThread
    public ViewManager$ReaderViewHolder_ViewBinding(ViewManager.ReaderViewHolder target, View source) {
        this.target = target;
        target.readerWidget = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'readerWidget'", ReaderWidget.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewManager.ReaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target cleared, a second unbind stops at the check above.
        this.target = null;
        target.readerWidget = null;
    }
}
