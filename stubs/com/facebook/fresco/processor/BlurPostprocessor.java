// Stand-in for the maker's blur helper (placed in Fresco's namespace, not part of Fresco 1.13): a Fresco postprocessor that blurs a downsampled copy with Fresco's box blur.
package com.facebook.fresco.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * The image is scaled down by sampling, blurred with radius, and the listener is told on the
 * pipeline's thread when a blurred bitmap is ready.
 */
public class BlurPostprocessor extends BasePostprocessor {

    private static final int ITERATIONS = 3;

    private final int radius;
    private final int sampling;
    private OnProcessCompletedListener listener;

    public BlurPostprocessor(Context context, int radius, int sampling) {
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    public void setOnProcessCompletedListener(OnProcessCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        CloseableReference<Bitmap> reference = bitmapFactory.createBitmap(width, height);
        try {
            new Canvas(reference.get()).drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            IterativeBoxBlurFilter.boxBlurBitmapInPlace(reference.get(), ITERATIONS, radius);
            if (listener != null) {
                listener.onProcessCompleted();
            }
            return CloseableReference.cloneOrNull(reference);
        } finally {
            CloseableReference.closeSafely(reference);
        }
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("blur:" + radius + ":" + sampling);
    }

    public interface OnProcessCompletedListener {
        void onProcessCompleted();
    }
}
