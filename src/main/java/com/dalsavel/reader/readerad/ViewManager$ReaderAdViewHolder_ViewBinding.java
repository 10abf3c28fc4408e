/*
 * Fills ReaderAdViewHolder's reader widget and ad container with views looked up by id in the
 * source view, and nulls both on unbind. A missing or wrongly typed view fails while the binding
 * is built, with the field name in the message.
 */
package com.dalsavel.reader.readerad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;
import com.dalsavel.reader.readerad.widget.ReaderWidget;

public class ViewManager$ReaderAdViewHolder_ViewBinding implements Unbinder {
    private ViewManager.ReaderAdViewHolder target;

    @UiThread
    public ViewManager$ReaderAdViewHolder_ViewBinding(ViewManager.ReaderAdViewHolder target, View source) {
        this.target = target;
        target.readerWidget = Utils.findRequiredViewAsType(source, R.id.reader_content_view_end, "field 'readerWidget'", ReaderWidget.class);
        target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.reader_ad_ll_end, "field 'adFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewManager.ReaderAdViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call reaches the exception above instead of
        // running twice.
        this.target = null;
        target.readerWidget = null;
        target.adFrameLayout = null;
    }
}
