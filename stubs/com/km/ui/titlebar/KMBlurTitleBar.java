// Stand-in for the maker's com.km.ui library (not served): a title bar that can sit over a blurred header.
package com.km.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;

public class KMBlurTitleBar extends KMPrimaryTitleBar {

    public KMBlurTitleBar(Context context) {
        super(context);
    }

    public KMBlurTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRootBackgroundResource(int resource) {
        mRoot.setBackgroundResource(resource);
    }
}
