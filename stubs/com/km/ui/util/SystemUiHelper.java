// Stand-in for the maker's com.km.ui library (not served): shows or hides the system bars (immersive mode) of a window.
package com.km.ui.util;

import android.view.View;
import android.view.Window;

public final class SystemUiHelper {

    private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private SystemUiHelper() {
    }

    public static void showSystemBars(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~HIDE_FLAGS);
    }

    public static void hideSystemBars(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | HIDE_FLAGS);
    }
}
