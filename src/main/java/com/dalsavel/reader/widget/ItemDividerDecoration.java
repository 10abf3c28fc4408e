/*
 * Draws a one-pixel divider below every RecyclerView row except the last. getItemOffsets reserves
 * one pixel of bottom space, and onDraw paints a rectangle in exactly that space. Both use the
 * same position test, so the reserved gap and the drawn line stay in step.
 */
package com.dalsavel.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsavel.reader.R;

/**
 * A one-pixel line under every row but the last.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its colour is set once, in the constructor.
     */
    private final Paint paint = new Paint();

    public ItemDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.color_ebebeb));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, positions 0 to 3 get bottom = 1 and position 4 gets 0. A view
        // whose adapter position is -1 (no position) gets no space.
        outRect.bottom = position >= 0 && position < state.getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < state.getItemCount() - 1) {
                // Spans the parent's width inside its padding and fills the one pixel below the
                // child that getItemOffsets reserved.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + 1, paint);
            }
        }
    }
}
