// Stand-in for the maker's com.km.ui library (not served): the app's main action button (a TextView on a solid rounded background).
package com.km.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class KMMainButton extends TextView {

    private GradientDrawable mBackground;

    public KMMainButton(Context context) {
        this(context, null);
    }

    public KMMainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            mBackground = new GradientDrawable();
            mBackground.setCornerRadius(20 * density);
            setBackground(mBackground);
            updateBackground();
        }
        if (attrs == null) {
            setTextColor(Color.WHITE);
            setPadding((int) (24 * density), (int) (8 * density), (int) (24 * density), (int) (8 * density));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateBackground();
    }

    private void updateBackground() {
        if (mBackground != null) {
            mBackground.setColor(isEnabled() ? 0xFFFCA000 : 0xFFDDDDDD);
        }
    }
}
