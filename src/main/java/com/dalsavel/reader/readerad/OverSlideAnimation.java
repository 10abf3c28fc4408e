/*
 * Cover-style page turn in which one page slides over another that stays still. onStartAnimation
 * positions views from the drag offset startX minus endX: a positive offset keeps the next page at
 * rest and slides the current page left, otherwise the previous page slides in from the left over
 * the current page. Any holder not yet attached is attached, flagged as recycled during the
 * attach, and redrawn if it stays attached. drawAnimation moves endX along the scroller in
 * automatic mode and stops the animation once the scroller finishes.
 */
package com.dalsavel.reader.readerad;

import android.view.View;

import com.dalsavel.reader.util.AppLogger;

public class OverSlideAnimation extends AnimationProvider {


    private static final String TAG = "OverSlideAnimation";

    public OverSlideAnimation(ViewManager viewManager) {
        super(viewManager);
    }

    @Override
    protected void onStartAnimation() {
        final int offset = startX - endX;
        AppLogger.logWithTag(TAG, "drawInternal >>> "+offset + " mStartX >>> "+startX + " mEndX >>> "+endX + " mViewPageIndex >>> "+viewPageIndex);
        // Example: startX 900 and endX 600 give offset 300, so the current page's content moves
        // 300 px left, uncovering the next page beneath it.
        if (offset > 0) {
            final View pageView = viewManager.createPageView(ViewManager.PageDirection.PAGE_NEXT);
            final PageViewHolder pageViewHolder = viewManager.getViewHolder(pageView);
            pageViewHolder.pageIndex = ViewManager.PageDirection.PAGE_NEXT;
            if (!pageViewHolder.isAttached()) {
                /**
                 *  标志为正在回收状态
                 */
                pageViewHolder.setRecycled();
                viewManager.attachHolder(pageViewHolder);
                pageViewHolder.clearRecycled();
                /*
                * 检查Holder是否还在
                */
                if (pageViewHolder.isAttached()) {
                    viewManager.redrawHolder(pageViewHolder);
                }
            }
            pageView.scrollTo(0, 0);
            animatedView = viewManager.createPageView(ViewManager.PageDirection.PAGE_CURRENT);
            animatedView.scrollTo(offset, 0);
        } else {
            animatedView = viewManager.createPageView(ViewManager.PageDirection.PAGE_PREVIOUS);
            final PageViewHolder pageViewHolder = viewManager.getViewHolder(animatedView);
            pageViewHolder.pageIndex = ViewManager.PageDirection.PAGE_PREVIOUS;
            // Attaching only happens for a real backward drag; an offset of zero positions views
            // without attaching.
            if (!pageViewHolder.isAttached() && offset < 0) {
                /**
                 *  标志为正在回收状态
                 */
                pageViewHolder.setRecycled();
                viewManager.attachHolder(pageViewHolder);
                pageViewHolder.clearRecycled();
                /*
                 * 检查Holder是否还在
                */
                if (pageViewHolder.isAttached()) {
                    viewManager.redrawHolder(pageViewHolder);
                }
            }
            // Example: width 1080 and offset -300 give scrollTo(780), so the previous page's
            // rightmost 300 px show at the left edge.
            animatedView.scrollTo(offset + viewManager.getWidth(), 0);
            viewManager.createPageView(ViewManager.PageDirection.PAGE_CURRENT).scrollTo(0, 0);
        }
    }

    @Override
    protected void drawAnimation() {
        if (animationMode.isAutomatic) {
            // While the scroller runs, its x position becomes endX; once it finishes the animation
            // is stopped.
            if (scroller.computeScrollOffset()) {
                endX = scroller.getCurrX();
                AppLogger.logWithTag(TAG, "doStepAnimating mEndX >>> "+endX);
            } else {
                stopAnimation();
            }
        }
    }
}
