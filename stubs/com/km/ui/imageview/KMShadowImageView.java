// Stand-in for the maker's com.km.ui library (not served): a book-cover drawee view with a slight shadow.
package com.km.ui.imageview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class KMShadowImageView extends KMImageView {

    public KMShadowImageView(Context context) {
        this(context, null);
    }

    public KMShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(2 * context.getResources().getDisplayMetrics().density);
        }
    }
}
