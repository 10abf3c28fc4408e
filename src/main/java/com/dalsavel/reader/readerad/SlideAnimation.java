/*
 * Push-style page turn in which the current page and its neighbour move together. onStartAnimation
 * uses the drag offset startX minus endX: a positive offset moves the current page left and drags
 * the next page in behind its right edge, otherwise the previous page enters from the left while
 * the current page moves right. A holder not yet attached is attached with the recycled flag set,
 * and the flag is cleared and the page redrawn only if the holder stays attached. drawAnimation
 * moves endX along the scroller in automatic mode and stops once the scroller finishes.
 */
package com.dalsavel.reader.readerad;

import android.view.View;

import com.dalsavel.reader.util.AppLogger;

public class SlideAnimation extends AnimationProvider {

    private static final String TAG = SlideAnimation.class.getSimpleName();

    public SlideAnimation(ViewManager viewManager) {
        super(viewManager);
    }


    @Override
    protected void onStartAnimation() {
        final int offset = (startX - endX);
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
                /*
                    * 检查Holder是否还在
                    */

                if (pageViewHolder.isAttached()) {
                    pageViewHolder.clearRecycled();
                    viewManager.redrawHolder(pageViewHolder);
                }
            }
            animatedView = viewManager.createPageView(ViewManager.PageDirection.PAGE_CURRENT);
            animatedView.scrollTo(offset, 0);
            // Example: width 1080 and offset 300 put the current page at 300 and the next page at
            // -780, so the next page starts 780 px from the left, right where the current page
            // ends.
            pageView.scrollTo(offset + -(viewManager.getWidth()), 0);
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
                /*
                 * 检查Holder是否还在
                */
                if (pageViewHolder.isAttached()) {
                    pageViewHolder.clearRecycled();
                    viewManager.redrawHolder(pageViewHolder);
                }
            }
            // Example: offset -300 shows the previous page's rightmost 300 px at the left edge and
            // shifts the current page 300 px right, keeping the two pages edge to edge.
            animatedView.scrollTo(viewManager.getWidth() + offset, 0);
            viewManager.createPageView(ViewManager.PageDirection.PAGE_CURRENT).scrollTo(offset, 0);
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
