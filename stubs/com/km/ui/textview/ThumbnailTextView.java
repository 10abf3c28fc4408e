// Stand-in for the maker's com.km.ui library (not served): a text view on a rounded background of a settable colour.
package com.km.ui.textview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ThumbnailTextView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public ThumbnailTextView(Context context) {
        this(context, null);
    }

    public ThumbnailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mBackground.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
        mBackground.setColor(0xFFFCA000);
        setBackground(mBackground);
    }

    /**
     * Sets the background fill colour (ARGB).
     */
    public void setmColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
