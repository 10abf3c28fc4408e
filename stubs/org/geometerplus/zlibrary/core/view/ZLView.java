// Stand-in for the reader's text engine (not served): a view the reader widget pages through.
package org.geometerplus.zlibrary.core.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

public abstract class ZLView implements ZLViewEnums {
    public abstract boolean canScroll(PageIndex index);

    /** The widget has finished turning to the given page, which becomes the current one. */
    public abstract void onScrollingFinished(PageIndex index);

    public abstract boolean isScrollbarShown();

    public abstract void paint(ZLAndroidPaintContext context, PageIndex index);

    public abstract CustomAnimation getCustomAnimationType();

    public abstract void onFingerSingleTap(int x, int y);

    public abstract void onFingerDoubleTap(int x, int y);

    public abstract void onFingerReleaseAfterLongPress(int x, int y);

    public abstract boolean isDoubleTapSupported();
}
