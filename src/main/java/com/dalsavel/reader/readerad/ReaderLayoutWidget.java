package com.dalsavel.reader.readerad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextView;

/**
 * The reader's page widget: drags move the pages through the animation provider, taps and keys go
 * to the EventDispatcher. Subclasses keep the pages (mViewManager) and draw the turns.
 */
public abstract class ReaderLayoutWidget extends ViewGroup implements ZLViewWidget, EventDispatcher.EventHost {
    private static final int FAST_CLICK_DELAY = 300;

    protected ViewManager mViewManager;
    private final EventDispatcher mEventDispatcher;

    public ReaderLayoutWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEventDispatcher = new EventDispatcher(this, ViewConfiguration.get(context).getScaledTouchSlop(),
                ViewConfiguration.getLongPressTimeout(), FAST_CLICK_DELAY);
    }

    @Override
    public abstract void reset();

    /** Whether the page the touch at x, y turns to can be shown. */
    public abstract boolean canScroll(int x, int y);

    protected abstract AnimationProvider getAnimationProvider();

    protected abstract boolean dispatchEvent(MotionEvent event);

    protected abstract boolean interceptTouchEvent(MotionEvent ev);

    /** True while the touches should reach the pages (an ad page) first. */
    protected abstract boolean requestDisallowInterceptTouchEvent();

    public abstract void enforceReset();

    @Override
    public void repaint() {
        postInvalidate();
    }

    /** Turns one page with the animation, as a tap or a key does; past the last page runs PAGE_END. */
    public void turnPage(boolean forward) {
        AnimationProvider provider = getAnimationProvider();
        if (provider == null || mViewManager == null || provider.isAnimating()) {
            return;
        }
        if (!mViewManager.canScrollPage(forward ? ViewManager.PageDirection.PAGE_NEXT : ViewManager.PageDirection.PAGE_PREVIOUS)) {
            if (forward) {
                ZLApplication.Instance().runAction(ZLTextView.PAGE_END);
            }
            return;
        }
        int y = getHeight() / 2;
        provider.startSnapScrolling(forward ? getWidth() : 0, y, forward ? 0 : getWidth(), y);
        postInvalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !requestDisallowInterceptTouchEvent() && interceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dispatchEvent(event);
        mEventDispatcher.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mEventDispatcher.dispatchKey(keyCode, true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEventDispatcher.dispatchKey(keyCode, false);
    }

    protected void startManualScrolling(int x, int y, ZLViewEnums.Direction direction) {
        AnimationProvider provider = getAnimationProvider();
        if (provider != null) {
            provider.startManualDown(x, y);
        }
    }

    /** A drag toward a page that can't be shown stops the drag (past the last page runs PAGE_END). */
    protected void scrollManuallyTo(int x, int y) {
        AnimationProvider provider = getAnimationProvider();
        if (provider == null) {
            return;
        }
        provider.scrollTo(x, y);
        if (provider.getAnimationMode() == AnimationProvider.AnimationMode.ManualScrolling) {
            if (!canScroll(x, y)) {
                boolean forward = provider.viewPageIndex == ViewManager.PageDirection.PAGE_NEXT;
                provider.stopAnimation();
                if (forward) {
                    ZLApplication.Instance().runAction(ZLTextView.PAGE_END);
                }
            }
            invalidate();
        }
    }

    /** Ends a drag: the pages finish the turn (or fall back) by themselves; a touch that never dragged is a tap. */
    protected void startAnimatedScrolling(int x, int y, int speed) {
        AnimationProvider provider = getAnimationProvider();
        if (provider == null) {
            return;
        }
        AnimationProvider.AnimationMode mode = provider.getAnimationMode();
        if (mode == AnimationProvider.AnimationMode.ManualScrolling && canScroll(x, y)) {
            provider.startAnimatedScrolling(x, y);
            postInvalidate();
        } else if (!mode.isAutomatic && mode != AnimationProvider.AnimationMode.NoScrolling) {
            provider.stopAnimation();
            invalidate();
        }
    }
}
