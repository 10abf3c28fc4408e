// Stand-in for the maker's com.km.ui library (not served): the home screen's bottom tab bar.
package com.km.ui.navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One equal-width tab per title, with its icon above the text. The selected tab uses the
 * selected icon and colour. A tap only reports onTabSelected; the caller marks the tab with
 * selectPosition. setHintPoint shows a red dot on a tab.
 */
public class KMNavigationBar extends LinearLayout {

    private final List<TextView> mTabs = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();
    private int[] mIconsNormal;
    private int[] mIconsSelected;
    private int mNormalColor = 0xFF999999;
    private int mSelectedColor = 0xFFFCA000;

    public KMNavigationBar(Context context) {
        this(context, null);
    }

    public KMNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param textColors     {normal, selected} title colours, or null for the defaults
     * @param notifyDefault  whether the listener also hears the default tab being selected
     */
    public void setData(int defaultIndex, String[] titles, int[] iconsNormal, int[] iconsSelected,
                        int[] textColors, boolean notifyDefault, final OnTabSelectedListener listener) {
        removeAllViews();
        mTabs.clear();
        mDots.clear();
        mIconsNormal = iconsNormal;
        mIconsSelected = iconsSelected;
        if (textColors != null && textColors.length >= 2) {
            mNormalColor = textColors[0];
            mSelectedColor = textColors[1];
        }
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dotSize / 2, 0, dotSize / 2);
            cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFF4242);
            View dotView = new View(getContext());
            dotView.setBackground(dot);
            dotView.setVisibility(GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
            dotParams.topMargin = dotParams.rightMargin = dotSize;
            cell.addView(dotView, dotParams);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabSelected(v, index);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
            mDots.add(dotView);
        }
        selectPosition(defaultIndex);
        if (notifyDefault && listener != null && defaultIndex >= 0 && defaultIndex < titles.length) {
            listener.onTabSelected(getChildAt(defaultIndex), defaultIndex);
        }
    }

    public void selectPosition(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            boolean selected = i == position;
            int[] icons = selected ? mIconsSelected : mIconsNormal;
            int icon = icons != null && i < icons.length ? icons[i] : 0;
            mTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            mTabs.get(i).setTextColor(selected ? mSelectedColor : mNormalColor);
            mTabs.get(i).setSelected(selected);
        }
    }

    public void setHintPoint(int position, boolean show) {
        if (position >= 0 && position < mDots.size()) {
            mDots.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View v, int index);
    }
}
