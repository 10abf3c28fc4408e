/*
 * Connects HomeActivity's three view fields to the views with their ids in source, and clears them
 * again on unbind. Construction and unbind must pair one to one.
 */
package com.dalsavel.reader.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.km.ui.navigation.KMNavigationBar;
import com.dalsavel.reader.R;

/**
 * Binds HomeActivity's bottom bar, red-packet button and float ad layout in the home_activity
 * view. Every lookup is required.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * Butterknife's findRequiredViewAsType throws when the id is absent or the view has another
     * type, naming the quoted field in its message, so a layout change fails here at once.
     */
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mNavigitionBar = Utils.findRequiredViewAsType(source, R.id.home_activity_navigation_bar, "field 'mNavigitionBar'", KMNavigationBar.class);
        target.mRedBonusBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_red_package, "field 'mRedBonusBtn'", KMImageView.class);
        target.mHomeFloatAdLayout = Utils.findRequiredViewAsType(source, R.id.home_float_ad_layout, "field 'mHomeFloatAdLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind the activity holds no views, and any later use of these fields meets null.
        target.mNavigitionBar = null;
        target.mRedBonusBtn = null;
        target.mHomeFloatAdLayout = null;
    }
}
