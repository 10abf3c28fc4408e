package com.dalsavel.reader.reader.eyeview;

import android.content.Context;

/**
 * The eye-care (blue-light) setting: whether the overlay is on, kept in the app's preferences.
 */
public class EyeViewManager {
    private static final EyeViewManager INSTANCE = new EyeViewManager();
    private Context context;

    public static EyeViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        if (context != null) {
            context.getSharedPreferences("eye_care", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
        }
    }
}
