/*
 * Draws the page bitmap that was handed over with setBitmap, then draws a two-part gradient shadow
 * at the view's right edge. The two GradientDrawable fields are created at construction, set up
 * once in init, and then re-bounded and drawn on every drawInternal call.
 */
package com.dalsavel.reader.readerad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class OverSlideWidget extends ReaderWidget {

    public OverSlideWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public OverSlideWidget(Context context) {
        this(context, null);
    }

    public OverSlideWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both gradients are switched to linear with dithering here; dithering smooths banding across
     * their faint alpha steps.
     */
    private void init(){
        gradient_stage1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient_stage1.setDither(true);
        gradient_stage2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient_stage2.setDither(true);
    }

    @Override
    protected void drawInternal(Canvas canvas) {
        if (mBitmap !=null&&!mBitmap.isRecycled()){
            canvas.drawBitmap(mBitmap,0,0,null);
        }
        // The shadow is drawn after the bitmap so that it is painted over it.
        drawShadow(canvas);
    }

    /**
     * ARGB colours that are black at falling alpha; stage 1 fades from 0x29 to 0x0A and stage 2
     * picks up at 0x0A, so the two strips meet without a step.
     */
    private final int[] colors_stage1 = new int[]{0x29000000, 0x0A000000};
    private final GradientDrawable gradient_stage1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors_stage1);
    private final int[] colors_stage2 = new int[]{0x0A000000, 0x01000000};
    private final GradientDrawable gradient_stage2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors_stage2);
    /**
     * Because endX equals startX, both strips begin at x = width, past the view's own right edge;
     * for a view 1080 px wide, stage 1 covers x 1080 to 1096 and stage 2 covers x 1096 to 1106,
     * each over the full height.
     */
    private void drawShadow(Canvas canvas){
        int width = getWidth(), height = getHeight();
        int startX = width, startY = 0;
        int endX = startX + 0;
        int endY = height;
        int wid = 16;
        int delta = 10;
        gradient_stage1.setBounds(startX, startY, endX + wid, endY);
        gradient_stage1.draw(canvas);
        gradient_stage2.setBounds(endX + wid, startY, endX + wid + delta, endY);
        gradient_stage2.draw(canvas);
    }
}
