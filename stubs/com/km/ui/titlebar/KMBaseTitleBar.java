// Stand-in for the maker's com.km.ui library (not served): base of the title bars, with left/right click callbacks.
package com.km.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The constructor calls onInit(context) once to build the bar. Left and right taps go through
 * onLeftClick/onRightClick to the listener given to setOnClickListener.
 */
public abstract class KMBaseTitleBar extends FrameLayout {

    private OnTitleBarClickListener mTitleBarClickListener;

    public KMBaseTitleBar(Context context) {
        this(context, null);
    }

    public KMBaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMBaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInit(context);
    }

    public abstract void onInit(Context context);

    public abstract void setTitleBarName(String name);

    /**
     * Shows or hides a reminder mark; bars without one ignore it.
     */
    public void setIsRemind(boolean remind) {
    }

    public void setOnClickListener(OnTitleBarClickListener listener) {
        mTitleBarClickListener = listener;
    }

    protected void onLeftClick(View v) {
        if (mTitleBarClickListener != null) {
            mTitleBarClickListener.onLeftClick(v);
        }
    }

    protected void onRightClick(View v, int which) {
        if (mTitleBarClickListener != null) {
            mTitleBarClickListener.onRightClick(v, which);
        }
    }

    public interface OnTitleBarClickListener {
        void onLeftClick(View v);

        void onRightClick(View v, int which);
    }

    /**
     * The same callbacks under the name some screens use.
     */
    public interface OnClickListener extends OnTitleBarClickListener {
    }

    /**
     * The same callbacks under the name some screens use.
     */
    public interface TitleBarClickListener extends OnTitleBarClickListener {
    }
}
