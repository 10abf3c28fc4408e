/*
 * Keeps a three-slot cache of page bitmaps, each slot labelled with the PageIndex it was painted
 * for, so neighbouring pages can be shown without repainting them. getBitmap returns a cached
 * bitmap or claims a slot, allocates a view-sized RGB_565 bitmap through Fresco's bitmap factory
 * when the slot has none, and paints the page into it through the current ZLTextView. setSize must
 * supply a positive size before any bitmap is produced, and a size change closes every bitmap.
 * shiftPages relabels slots after a page turn so painted pixels are reused under their new index,
 * and the release methods close references the cache owns. Static helpers draw bitmaps with null
 * checks and load the wallpaper image.
 */
package com.dalsavel.reader.readerad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;

import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.util.SystemInfo;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

public class BitmapManager {

    private static final String TAG = "BitmapManager";
    /**
     * Length of both parallel slot arrays below.
     */
    private final int bitmapCount = 3;
    /**
     * Slot i's bitmap was painted for pageIndices[i]; null means the slot has no allocated bitmap.
     * These references are owned here and closed by the release methods and setSize.
     */
    private final CloseableReference<Bitmap>[] bitmaps = new CloseableReference[bitmapCount];
    /**
     * A null label marks a free slot even when its bitmap is still allocated, so the slot can be
     * reused and repainted without a new allocation.
     */
    private final ZLViewEnums.PageIndex[] pageIndices = new ZLViewEnums.PageIndex[bitmapCount];
    private int viewWidth;
    private int viewHeight;
    private ViewManager viewManager;

    public BitmapManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setSize(int width, int height) {
        // Only a real size change drops the cache; a call with the same size keeps every painted
        // bitmap.
        if (this.viewWidth != width || this.viewHeight != height) {
            this.viewWidth = width;
            this.viewHeight = height;
            for (int i = 0; i < bitmapCount; ++i) {
                if (bitmaps[i] != null) {
                    // Bitmaps of the old size are closed because they no longer match the view,
                    // and labels are cleared so every page is repainted at the new size.
                    bitmaps[i].close();
                    bitmaps[i] = null;
                }
                pageIndices[i] = null;
            }
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public Bitmap getBitmap(ZLViewEnums.PageIndex index) {
        AppLogger.logObject(index);
        // Returns null until setSize has given a positive size, so callers must handle a null
        // bitmap.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        for (int i = 0; i < bitmapCount; ++i) {
            // Cache hit when the label matches. A matching label whose bitmap was closed by
            // releaseBitmap or releaseOldest is cleared here, so the slot counts as free and the
            // page is repainted.
            if (index == pageIndices[i]) {
                if (bitmaps[i] != null)
                    return bitmaps[i].get();
                else
                    pageIndices[i] = null;
            }
        }

        // Example: labels [previous, current, next] and a request for an index held in none of
        // them returns slot 0, the first slot not labelled current.
        int slot = findFreeSlot(index);
        if (slot >= 0) {
            pageIndices[slot] = index;
            // Only a slot whose bitmap was released needs a new allocation; a slot that still has
            // a bitmap is simply painted over.
            if (bitmaps[slot] == null) {
                try {
                    if (viewWidth > 0 && viewHeight > 0) {
                        bitmaps[slot] = createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
                    }
                } catch (OutOfMemoryError error) {
                    // On out-of-memory a collection is requested and the allocation retried once;
                    // a second failure propagates to the caller.
                    System.gc();
                    System.gc();
                    bitmaps[slot] =  createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
                }
            }
            // Painting runs every time a slot is assigned, because a reused bitmap may still hold
            // another page's pixels.
            paintPage(bitmaps[slot].get(), index);
            AppLogger.logObject("BitmapManager's drawOnBitmap==== 填充bitmap ");
            return bitmaps[slot].get();
        }

        // Reached only when every slot is labelled current.
        return null;
    }


    /**
     * First pass prefers an unlabelled slot; the second evicts the first slot not labelled
     * current, so the current page's bitmap is never taken. Example: [previous, current, next]
     * gives 0; [current, current, current] gives -1.
     */
    private int findFreeSlot(ZLViewEnums.PageIndex index) {
        for (int i = 0; i < bitmapCount; ++i) {
            if (pageIndices[i] == null) {
                return i;
            }
        }
        for (int i = 0; i < bitmapCount; ++i) {
            if (pageIndices[i] != ZLViewEnums.PageIndex.current) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Paints ahead of time so a later getBitmap for the same index is a cache hit.
     */
    public void prepareBitmap(ZLViewEnums.PageIndex index) {
        if (viewWidth > 0 && viewHeight > 0) {
            getBitmap(index);
        }
    }

    /**
     * Forgets which page each slot holds but keeps the bitmaps, so the next requests repaint into
     * existing memory.
     */
    public void clearPageIndexes(){
        for (int i = 0; i < bitmapCount; ++i) {
            pageIndices[i] = null;
        }
    }

    /**
     * Picks the last unlabelled slot, but a slot labelled with index overrides it. Example: labels
     * [null, current, next] with index next closes slot 2's bitmap; its label stays until
     * getBitmap clears it.
     */
    void releaseOldest(ZLViewEnums.PageIndex index) {
        int targetSlot = -1;
        for (int i = 0; i < bitmapCount; ++i) {
            if (pageIndices[i] == null) {
                targetSlot = i;
            }
        }
        for (int i = 0; i < bitmapCount; ++i) {
            if (pageIndices[i] == index) {
                targetSlot = i;
            }
        }
        if (targetSlot != -1 && bitmaps[targetSlot] != null) {
            bitmaps[targetSlot].close();
            bitmaps[targetSlot] = null;
        }
    }

    public void releaseAll(){
        // Labels are cleared first so no slot still claims a bitmap that is closed below.
        clearPageIndexes();
        if(bitmaps != null && bitmaps.length > 0){
            for(int i = 0; i < bitmaps.length; i++){
                if(bitmaps[i] != null){
                    bitmaps[i].close();
                    bitmaps[i] = null;
                }
            }
        }
    }

    /**
     * Closes the bitmap but keeps the label; getBitmap later sees the empty slot and clears it.
     */
    public void releaseBitmap(ZLViewEnums.PageIndex index) {
        for (int i = 0; i < bitmapCount; ++i) {
            if (index == pageIndices[i] && bitmaps[i] != null) {
                bitmaps[i].close();
                bitmaps[i] = null;
            }
        }
    }

    /**
     * Each labelled slot steps one index back on a forward turn and one forward on a backward
     * turn, so its painted pixels now count as the neighbouring position.
     */
    public void shiftPages(boolean forward) {
        AppLogger.logObject("shift bitmap");
        for (int i = 0; i < bitmapCount; ++i) {
            if (pageIndices[i] != null) {
                pageIndices[i] = forward ? pageIndices[i].getPrevious() : pageIndices[i].getNext();
            }
        }
    }

    public static void recycleReference(CloseableReference<Bitmap> reference){
        // Closes only a reference that is still valid, so calling this twice does not close it
        // again.
        if(reference.isValid()){
            reference.close();
        }
    }

    public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top, Paint paint) {
        if (bitmap != null  && canvas != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

    public static void drawBitmapMatrix(Canvas canvas, Bitmap bitmap, Matrix matrix, Paint paint) {
        if(bitmap != null  && canvas != null && matrix != null){
            canvas.drawBitmap(bitmap,matrix, paint);
        }
    }

    public static void drawBitmapRect(Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint){
        if(bitmap != null && canvas != null && dst != null) {
            canvas.drawBitmap(bitmap,src, dst, paint);
        }
    }

    /**
     * The caller owns the returned reference and must close it to give the bitmap back.
     */
    public static CloseableReference<Bitmap> createBitmap(int width, int height, Bitmap.Config config){
        return Fresco.getImagePipelineFactory().getPlatformBitmapFactory().createBitmap(width, height, config);
    }

    /**
     * Draws the current view's page for index onto the bitmap through a paint context whose
     * geometry covers the full view size with zero offsets; returns without drawing when there is
     * no current view or bitmap.
     */
    public void paintPage(Bitmap bitmap,ZLViewEnums.PageIndex index) {
        ZLView currentView = ZLApplication.Instance().getCurrentView();
        if (currentView == null || bitmap == null) {
            return;
        }
        final SystemInfo systemInfo = Paths.systemInfo(viewManager.getContext());
        ZLTextView view = (ZLTextView) currentView;
        view.isWallPaperShouldClear(false);
        Object antiAliasOption = ZLAndroidPaintContext.AntiAliasOption;
        Canvas canvas = new Canvas(bitmap);
        ZLAndroidPaintContext context = new ZLAndroidPaintContext(
                systemInfo,
                canvas,
                new ZLAndroidPaintContext.Geometry(
                        viewWidth,
                        viewHeight,
                        viewWidth,
                        viewHeight,
                        0,
                        0
                ),
                0
        );
        if (currentView.isScrollbarShown()) {
        }
        currentView.paint(context, index);
    }

    /**
     * Decodes the current text view's wallpaper file through a paint context built with no canvas;
     * any Throwable is printed and null returned.
     */
    public static Bitmap loadWallpaper() {
        final ZLFile wallpaperFile = ((ZLTextView) ZLApplication.Instance().getCurrentView()).getWallpaperFile();
        final ZLAndroidPaintContext pctx = new ZLAndroidPaintContext(null,null,null,0);
        try {
            return pctx.getBitmap(wallpaperFile.getInputStream());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
