// Stand-in for the reader's text engine (not served): the canvas and area a page is drawn into.
package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.geometerplus.zlibrary.core.options.ZLOption;
import org.geometerplus.zlibrary.core.util.SystemInfo;

import java.io.InputStream;

public class ZLAndroidPaintContext {
    public static final ZLOption<Boolean> AntiAliasOption = new ZLOption<>("AntiAlias", true);

    private final Canvas myCanvas;
    private final Geometry myGeometry;

    /** canvas and geometry may be null for a context that only decodes bitmaps. */
    public ZLAndroidPaintContext(SystemInfo systemInfo, Canvas canvas, Geometry geometry, int scrollbarWidth) {
        myCanvas = canvas;
        myGeometry = geometry;
        if (canvas != null && geometry != null) {
            canvas.translate(geometry.LeftMargin, geometry.TopMargin);
        }
    }

    public Canvas getCanvas() {
        return myCanvas;
    }

    public int getWidth() {
        return myGeometry.AreaWidth;
    }

    public int getHeight() {
        return myGeometry.AreaHeight;
    }

    public Bitmap getBitmap(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    public static final class Geometry {
        final int AreaWidth;
        final int AreaHeight;
        final int LeftMargin;
        final int TopMargin;

        /** The drawing area lies inside the screen, at the given margins. */
        public Geometry(int screenWidth, int screenHeight, int areaWidth, int areaHeight, int leftMargin, int topMargin) {
            AreaWidth = areaWidth;
            AreaHeight = areaHeight;
            LeftMargin = leftMargin;
            TopMargin = topMargin;
        }
    }
}
