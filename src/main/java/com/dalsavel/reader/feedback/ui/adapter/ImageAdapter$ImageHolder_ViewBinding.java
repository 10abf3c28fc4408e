/*
 * Fills an ImageHolder's picture, mask and check-box fields by id from the cell's root view,
 * throwing an error that names the field if an id is missing. unbind nulls all three fields and
 * rejects a second call. There is only the two-argument constructor, because a holder has no
 * window whose views could be searched.
 */
package com.dalsavel.reader.feedback.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;

/**
 * Binds an ImageAdapter cell's picture, selection mask and check box; unbind clears them.
 */
public class ImageAdapter$ImageHolder_ViewBinding implements Unbinder {
    private ImageAdapter.ImageHolder target;

    @UiThread
    public ImageAdapter$ImageHolder_ViewBinding(ImageAdapter.ImageHolder target, View source) {
        this.target = target;

        target.mIVImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIVImage'", KMImageView.class);
        target.mViewMasker = Utils.findRequiredView(source, R.id.masker, "field 'mViewMasker'");
        target.mCBSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'mCBSelect'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageAdapter.ImageHolder target = this.target;
        // target was nulled by the first unbind, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVImage = null;
        target.mViewMasker = null;
        target.mCBSelect = null;
    }
}
