/*
 * Shows the page bitmap that was handed over with setBitmap, drawn at the top-left corner of the
 * view, and adds nothing else.
 */
package com.dalsavel.reader.readerad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class MoveSlideWidget extends ReaderWidget {

    public MoveSlideWidget(Context context) {
        this(context,null);
    }

    public MoveSlideWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MoveSlideWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void drawInternal(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()){
            canvas.drawBitmap(mBitmap,0,0,null);
        }
    }
}
