// Stand-in for the maker's com.km.ui library (not served): status bar colour, icon mode and height helpers.
package com.km.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class StatusBarTinter {

    private StatusBarTinter() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * dark = dark status bar icons (for a light bar), false = light icons.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Colours the status bar; statusBarView, a spacer in the page's layout, gets the colour and
     * the status bar's height when the page draws under the status bar (else height 0).
     */
    public static void tintStatusBar(Activity activity, View statusBarView, int color) {
        boolean drawsUnder = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        if (Build.VERSION.SDK_INT >= 21 && !drawsUnder) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            if (params != null) {
                params.height = drawsUnder ? getStatusBarHeight(activity) : 0;
                statusBarView.setLayoutParams(params);
            }
        }
        setStatusBarDarkMode(activity, Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 0x80);
    }

    public static void setStatusBarColor(Activity activity, View statusBarView, int color) {
        tintStatusBar(activity, statusBarView, color);
    }
}
