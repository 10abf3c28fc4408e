/*
 * Base view for the reader overlay, which keeps one page bitmap and leaves all drawing to
 * subclasses. Each onDraw pass calls drawInternal, and subclasses paint mBitmap there.
 */
package com.dalsavel.reader.readerad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阅读器覆层view
 */

public abstract class ReaderWidget extends View {

    /**
     * May be null or already recycled; subclasses must check both before drawing it.
     */
    protected Bitmap mBitmap;

    public ReaderWidget(Context context) {
        super(context);
    }

    public ReaderWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the View's default drawing, so whatever the subclass draws ends up on top.
        drawInternal(canvas);
    }

    /**
     * Only stores the reference and does not request a redraw, so the caller must invalidate the
     * view to see the new bitmap.
     */
    public void setBitmap(Bitmap bitmap){
        mBitmap = bitmap;
    }

    protected abstract void drawInternal(Canvas canvas);
}
