// Stand-in for the maker's com.km.ui library (not served): applies the app's full-bleed status bar style to an activity.
package com.km.ui.util;

import android.app.Activity;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A transparent status bar with the content drawn beneath it.
     */
    public static void applyStatusBarStyle(Activity activity) {
        DensityUtils.initStatusBar(activity);
    }
}
