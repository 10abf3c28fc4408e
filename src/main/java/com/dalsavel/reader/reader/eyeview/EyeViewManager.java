package com.dalsavel.reader.reader.eyeview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.app.ActivityStack;

/**
 * The eye-care (blue-light) overlay: while it is on, every screen of the app is covered by a
 * warm, translucent layer that lets touches through; off removes it.
 */
public class EyeViewManager {
    private static final EyeViewManager INSTANCE = new EyeViewManager();
    private static final String OVERLAY_TAG = "eye_care_overlay";
    private static final int OVERLAY_COLOR = 0x33FF8C00;
    private Context context;
    private boolean enabled;

    public static EyeViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (int i = 0; i < ActivityStack.getInstance().getActivityCount(); i++) {
            apply(ActivityStack.getInstance().getActivity(i));
        }
    }

    /** Adds the overlay on top of this screen's window while eye care is on, removes it when off. */
    public void apply(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View overlay = decor.findViewWithTag(OVERLAY_TAG);
        if (enabled && overlay == null) {
            overlay = new View(activity);
            overlay.setTag(OVERLAY_TAG);
            overlay.setBackgroundColor(OVERLAY_COLOR);
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!enabled && overlay != null) {
            decor.removeView(overlay);
        }
    }
}
