/*
 * Finds the activity's pager, image, position label and backdrop by id under a root view and
 * writes each into the matching field of the target, so they must exist in the layout before the
 * activity uses them. Utils.findRequiredView and findRequiredViewAsType throw when an id is
 * missing, and the message names the field. unbind nulls the same four fields and drops the
 * target.
 */
package com.dalsavel.reader.feedback.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;

/**
 * Binds FeedbackImageShowActivity's pager, image, position label and backdrop; unbind clears them.
 */
public class FeedbackImageShowActivity_ViewBinding implements Unbinder {
    private FeedbackImageShowActivity target;

    @UiThread
    public FeedbackImageShowActivity_ViewBinding(FeedbackImageShowActivity target) {
        // With no root view given, the search covers the whole window through its decor view, so
        // any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackImageShowActivity_ViewBinding(FeedbackImageShowActivity target, View source) {
        this.target = target;

        target.imageVp = Utils.findRequiredViewAsType(source, R.id.image_vp, "field 'imageVp'", ViewPager.class);
        target.image_km = Utils.findRequiredViewAsType(source, R.id.image_km, "field 'image_km'", KMImageView.class);
        target.imagePositionTv = Utils.findRequiredViewAsType(source, R.id.image_position_tv, "field 'imagePositionTv'", TextView.class);
        target.back_v = Utils.findRequiredView(source, R.id.back_v, "field 'back_v'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackImageShowActivity target = this.target;
        // target is nulled by the first unbind, so calling unbind a second time throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageVp = null;
        target.image_km = null;
        target.imagePositionTv = null;
        target.back_v = null;
    }
}
