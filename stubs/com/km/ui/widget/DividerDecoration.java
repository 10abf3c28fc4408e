// Stand-in for the maker's com.km.ui library (not served): list dividers, (context, orientation, size px).
package com.km.ui.widget;

import android.content.Context;

public class DividerDecoration extends ListDividerDecoration {

    public DividerDecoration(Context context, int orientation, int size) {
        super(context, orientation, size);
    }
}
