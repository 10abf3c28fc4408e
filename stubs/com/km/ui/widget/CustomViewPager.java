// Stand-in for the maker's com.km.ui library (not served): a ViewPager whose swiping can be turned off.
package com.km.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean mScrollLeftRight = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops page changes by swiping; setCurrentItem still works.
     */
    public void setScrollLeftRight(boolean scrollLeftRight) {
        mScrollLeftRight = scrollLeftRight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollLeftRight && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollLeftRight && super.onTouchEvent(ev);
    }
}
