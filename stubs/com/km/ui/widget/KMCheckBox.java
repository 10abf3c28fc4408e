// Stand-in for the maker's com.km.ui library (not served): the app's check box.
package com.km.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class KMCheckBox extends CheckBox {

    public KMCheckBox(Context context) {
        super(context);
    }

    public KMCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
