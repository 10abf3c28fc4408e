/*
 * Pads list items by 8dp on alternating sides: even adapter positions get the space on their right
 * edge, odd positions on their left.
 */
package com.dalsavel.reader.search.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.km.ui.util.DensityUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemSpacingDecoration(Context context) {
        // The 8dp gap is converted to pixels once, using the density of the given context.
        spacing = DensityUtils.dpToPx(context, 8f);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 设置decoration，不设置width
        int itemPosition =parent.getChildAdapterPosition(view);
        // A view without an adapter position reports -1, and -1 % 2 is -1 in Java, so neither
        // branch runs and it gets no offset.
        if (itemPosition % 2 == 0) {//如果是左边的Item
            outRect.right = spacing;
        }else if(itemPosition %2==1){//如果是右边的Item
            outRect.left =spacing;
        }
    }
}
