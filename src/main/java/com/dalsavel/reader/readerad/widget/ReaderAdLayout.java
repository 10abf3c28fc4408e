package com.dalsavel.reader.readerad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of the full-page ad: draws the reader's page background under the ad.
 */
public class ReaderAdLayout extends LinearLayout {
    private Bitmap mBackBitmap;
    private final Rect mBounds = new Rect();

    public ReaderAdLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The bitmap is stretched over the whole layout; null draws nothing. */
    public void setBackBitmap(Bitmap bitmap) {
        mBackBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackBitmap != null && !mBackBitmap.isRecycled()) {
            mBounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBackBitmap, null, mBounds, null);
        }
        super.onDraw(canvas);
    }
}
