// Stand-in for the maker's com.km.ui library (not served): thin grey dividers between the rows of a RecyclerView list.
package com.km.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of size px after every row but the last; drawFirst adds one before the first row,
 * drawLast one after the last. orientation is LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final boolean mDrawFirst;
    private final boolean mDrawLast;
    private final int mSize;

    public ListDividerDecoration(Context context, int orientation, int size) {
        this(context, orientation, false, false, size);
    }

    public ListDividerDecoration(Context context, int orientation, boolean drawFirst, boolean drawLast, int size) {
        mOrientation = orientation;
        mDrawFirst = drawFirst;
        mDrawLast = drawLast;
        mSize = size;
        mPaint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 && mDrawFirst ? mSize : 0;
        int after = position < state.getItemCount() - 1 || mDrawLast ? mSize : 0;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                c.drawRect(left, child.getTop() - lm.getTopDecorationHeight(child), right, child.getTop(), mPaint);
                c.drawRect(left, child.getBottom(), right, child.getBottom() + lm.getBottomDecorationHeight(child), mPaint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                c.drawRect(child.getLeft() - lm.getLeftDecorationWidth(child), top, child.getLeft(), bottom, mPaint);
                c.drawRect(child.getRight(), top, child.getRight() + lm.getRightDecorationWidth(child), bottom, mPaint);
            }
        }
    }
}
