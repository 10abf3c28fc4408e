// Stand-in for the maker's com.km.ui library (not served): a title bar whose right text can carry a red reminder dot.
package com.km.ui.titlebar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KMRemindTitleBar extends KMPrimaryTitleBar {

    private View mRemindDot;

    public KMRemindTitleBar(Context context) {
        super(context);
    }

    public KMRemindTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF4242);
        mRemindDot = new View(context);
        mRemindDot.setBackground(dot);
        mRemindDot.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size;
        mRoot.addView(mRemindDot, params);
    }

    public void setRightText(String text) {
        mRightView.setText(text);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mRightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIsRemind(boolean remind) {
        mRemindDot.setVisibility(remind ? View.VISIBLE : View.GONE);
    }
}
