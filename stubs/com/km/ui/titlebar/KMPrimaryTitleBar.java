// Stand-in for the maker's com.km.ui library (not served): the standard title bar (left button, title, right button).
package com.km.ui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A white 48dp row: left item (shows "返回" until given an icon or text), centred title, right
 * item (hidden until given an icon). A right tap reports which = 0.
 */
public class KMPrimaryTitleBar extends KMBaseTitleBar {

    protected LinearLayout mRoot;
    protected TextView mLeftView;
    protected TextView mTitleView;
    protected TextView mRightView;

    public KMPrimaryTitleBar(Context context) {
        super(context);
    }

    public KMPrimaryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMPrimaryTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        mRoot = new LinearLayout(context);
        mRoot.setGravity(Gravity.CENTER_VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        mLeftView = item(context, pad);
        mLeftView.setText("返回");
        mLeftView.setOnClickListener(v -> onLeftClick(v));
        mTitleView = item(context, pad);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        mRightView = item(context, pad);
        mRightView.setVisibility(View.GONE);
        mRightView.setOnClickListener(v -> onRightClick(v, 0));
        mRoot.addView(mLeftView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mRoot.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mRoot.addView(mRightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mRoot, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
    }

    private static TextView item(Context context, int pad) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return view;
    }

    @Override
    public void setTitleBarName(String name) {
        mTitleView.setText(name);
    }

    public void setLeftResource(int drawableId) {
        setIcon(mLeftView, drawableId);
    }

    public void setRightResource(int drawableId) {
        setIcon(mRightView, drawableId);
    }

    public void setLeftText(int stringId) {
        mLeftView.setText(stringId);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftView.setVisibility(View.VISIBLE);
    }

    private static void setIcon(TextView view, int drawableId) {
        view.setText("");
        view.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        view.setVisibility(View.VISIBLE);
    }
}
