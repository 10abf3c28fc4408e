/*
 * Shows one full-screen loading overlay, a centered progress spinner with optional white text, on
 * top of an activity's content view, and removes it again. Only the most recent overlay is
 * tracked, through a static weak reference, so adding a new one first removes the previous one.
 */
package org.geometerplus.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A blocking loading overlay: one at a time, over an activity's content, taking every touch.
 */
public class UIUtil {
    /**
     * Held weakly, so the static field does not keep a discarded overlay or its activity from
     * being collected.
     */
    private static WeakReference<View> ourLoadingView;

    public static void addLoadingView(Activity activity) {
        addLoadingView(activity, null);
    }

    /** Replaces any overlay shown; message may be empty. */
    public static void addLoadingView(Activity activity, String message) {
        // The old overlay is removed even when no new one can be shown for a null or finishing
        // activity.
        removeLoadingView();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x33000000);
        // Being clickable, the overlay consumes touches, so the views below receive none.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            overlay.addView(text);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ourLoadingView = new WeakReference<View>(overlay);
    }

    public static void removeLoadingView() {
        View view = ourLoadingView == null ? null : ourLoadingView.get();
        // Cleared before removal, so a second call finds nothing to remove.
        ourLoadingView = null;
        // An overlay already detached from its parent is only forgotten.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
