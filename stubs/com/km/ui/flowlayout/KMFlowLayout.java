// Stand-in for the maker's com.km.ui library (not served): a wrapping row of selectable text chips.
package com.km.ui.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * setViewData maps each element to a FlowItem and shows its title as a chip; chips wrap onto new
 * lines. The checked chip is coloured; updateViewData(i) makes chip i the checked one.
 */
public class KMFlowLayout extends ViewGroup {

    private final List<FlowItem> mItems = new ArrayList<>();
    private final int mSpacing;

    public KMFlowLayout(Context context) {
        this(context, null);
    }

    public KMFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewData(List<?> data, FlowDataMapper mapper, final OnItemClickListener listener) {
        removeAllViews();
        mItems.clear();
        if (data != null) {
            for (Object element : data) {
                final FlowItem item = (FlowItem) mapper.mappingNetToView(element);
                if (item == null) {
                    continue;
                }
                final int index = mItems.size();
                mItems.add(item);
                TextView chip = new TextView(getContext());
                chip.setText(item.getTitle());
                chip.setGravity(Gravity.CENTER);
                chip.setPadding(mSpacing * 2, mSpacing / 2, mSpacing * 2, mSpacing / 2);
                chip.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(index, item);
                    }
                });
                addView(chip);
            }
        }
        refreshChecked();
    }

    public void updateViewData(int checkedIndex) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).checked = i == checkedIndex;
        }
        refreshChecked();
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount() && i < mItems.size(); i++) {
            TextView chip = (TextView) getChildAt(i);
            boolean checked = mItems.get(i).checked;
            chip.setTextColor(checked ? 0xFFFCA000 : 0xFF666666);
            chip.setBackgroundColor(checked ? 0xFFFFF4DC : 0xFFF5F5F5);
            chip.setSelected(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Flows the children into lines within width; returns the height used by the lines.
     */
    private int place(int width, boolean layout) {
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight - getPaddingTop();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FlowItem item);
    }
}
