// Stand-in for the maker's com.km.ui library (not served): a centred progress spinner laid over a screen, swallowing taps.
package com.km.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KMFloatingLoadingView extends FrameLayout {

    public KMFloatingLoadingView(Context context) {
        this(context, null);
    }

    public KMFloatingLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
