/*
 * Fills AdViewHolder's four view fields with views looked up by id in the source view, and clears
 * them again on unbind. Utils.findRequiredViewAsType raises an error naming the field when an id
 * is missing or its view has the wrong type, so a layout that doesn't match fails as soon as the
 * binding is built.
 */
package com.dalsavel.reader.readerad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;
import com.dalsavel.reader.readerad.widget.ReaderAdLayout;

public class ViewManager$AdViewHolder_ViewBinding implements Unbinder {
    private ViewManager.AdViewHolder target;

    @UiThread
    public ViewManager$AdViewHolder_ViewBinding(ViewManager.AdViewHolder target, View source) {
        this.target = target;
        target.readerAdLayout = Utils.findRequiredViewAsType(source, R.id.reader_ad_root_ll, "field 'readerAdLayout'", ReaderAdLayout.class);
        target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.reader_ad_ll, "field 'adFrameLayout'", FrameLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewManager.AdViewHolder target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what lets a repeated call be detected.
        this.target = null;
        target.readerAdLayout = null;
        target.adFrameLayout = null;
        target.tv_title = null;
        target.tv_description = null;
    }
}
