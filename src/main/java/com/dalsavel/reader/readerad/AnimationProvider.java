/*
 * Base class for page-turn animations: it follows one touch gesture, decides which page the
 * gesture leads to, and runs a Scroller that subclasses read when they draw. A gesture starts with
 * startManualDown, then calls scrollTo on each move, and scrollTo sorts the drag into horizontal,
 * vertical or not yet decided. calculateViewPageIndex stores the target page in viewPageIndex, and
 * startAnimatedScrolling reads that value to choose the scroll distance and mode. stopAnimation
 * clears the mode, direction, target and drag tracking for the next gesture. startSnapScrolling
 * starts a fixed-duration scroll between given points without using the target page.
 */
package com.dalsavel.reader.readerad;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dalsavel.reader.util.AppLogger;

/**
 * 所有的动画方式都应该继承AnimationProvider来实现
 */
public abstract class AnimationProvider {
    /**
     * Gesture states. isAutomatic marks the three states in which the Scroller runs;
     * startManualDown ignores a new touch while one of them is set.
     */
    public enum AnimationMode {
        NoScrolling(false), PreManualScrolling(false), ManualScrolling(false),
        AnimatedScrollingForward(true), AnimatedScrollingBackward(true), AnimatedScrollingCurrent(true);

        public final boolean isAutomatic;

        AnimationMode(boolean automatic) {
            isAutomatic = automatic;
        }
    }

    public @interface AnimationDirectionDef {

    }

    private static final String TAG = "AnimationProvider";
    private static final int MIN_DRAG_DISTANCE = 10; // 满足移动条件的速度
    private static final int MIN_MANUAL_DISTANCE = 10; // 检测移动方式的容差

    /**
     * Milliseconds for a scroll across the full view width; a shorter scroll gets a proportional
     * share of this time.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * These values are stored in animationDirection. startSnapScrolling sets forward or backward,
     * and stopAnimation sets it back to none.
     */
    protected static final int DIRECTION_FORWARD = -1;
    protected static final int DIRECTION_CURRENT = 2;
    protected static final int DIRECTION_NONE = 0;
    protected static final int DIRECTION_BACKWARD = 1;

    /**
     * The field is static, so one value is shared by every provider instance rather than kept per
     * animation.
     */
    @AnimationDirectionDef
    protected static int animationDirection = DIRECTION_NONE;

    protected ViewManager viewManager;
    protected Scroller scroller; // 动画工具
    protected View animatedView = null; // 动画图层
    /**
     * start is the down point, while touch and end hold the latest point; the animated-scroll
     * methods also move end.
     */
    protected int startX, startY, touchX, touchY, endX, endY;
    protected AnimationMode animationMode = AnimationMode.NoScrolling;
    /**
     * The page chosen by the last calculateViewPageIndex call; it is null before that call and
     * after stopAnimation.
     */
    protected ViewManager.PageDirection viewPageIndex = null;
    protected long startTime;

    private int farthestX = 0;
    private int farthestY = 0;

    public AnimationProvider(ViewManager viewManager) {
        this.viewManager = viewManager;
        // The decelerating interpolator makes each scroll start fast and slow down towards its
        // end.
        this.scroller = new Scroller(this.viewManager.getContext(), new DecelerateInterpolator());
    }

    public AnimationMode getAnimationMode() {
        return animationMode;
    }

    public ViewManager.PageDirection getViewPageIndex() {
        // Uses the last stored end point, so the result follows the latest scrollTo or animated
        // start; the call also updates farthestX and viewPageIndex.
        return calculateViewPageIndex(endX, endY);
    }

    /**
     * 计算阅读器将要显示的页面
     */
    public ViewManager.PageDirection calculateViewPageIndex(int touchX, int touchY) {
        // farthestX follows the farthest x reached in the drag direction; 0 means not set
        // yet. The page turns unless the finger has come back more than half the drag from that
        // extreme. For example, startX 500, farthest 100, now at 300: distance is 200, and 300 >
        // 100 + 100, so PAGE_CURRENT. Now at 150: distance is 350, and 150 is not > 175 + 100, so
        // PAGE_NEXT.
        int distance = startX - touchX;
        AppLogger.logWithTag("AnimationProvider",
                "getViewPageIndex distance >>> " + distance
                        + " mStartX >>> " + startX + " mEndX >>> "
                        + endX + " x >>> " + touchX + " mMoveDirectionX >>> "
                        + farthestX);

        // A positive distance means the finger is left of its start point, which is a drag towards
        // the next page.
        if (distance > 0) {
            if (farthestX == 0) {
                farthestX = startX;
            }

            if (touchX < farthestX) {
                farthestX = touchX;
            }

            if (touchX > distance / 2 + farthestX) {
                viewPageIndex = ViewManager.PageDirection.PAGE_CURRENT;
            } else {
                viewPageIndex = ViewManager.PageDirection.PAGE_NEXT;
            }
        } else if (distance < 0) {
            if (farthestX == 0) {
                farthestX = startX;
            }

            if (touchX > farthestX) {
                farthestX = touchX;
            }

            if (touchX < distance / 2 + farthestX) {
                viewPageIndex = ViewManager.PageDirection.PAGE_CURRENT;
            } else {
                viewPageIndex = ViewManager.PageDirection.PAGE_PREVIOUS;
            }
        } else { // 应该不可能为0,预防
            // With no horizontal movement the half of the view under the finger picks the page:
            // with width 1080, x 700 gives PAGE_NEXT.
            if (touchX > viewManager.getWidth() / 2) {
                viewPageIndex = ViewManager.PageDirection.PAGE_NEXT;
            } else {
                viewPageIndex = ViewManager.PageDirection.PAGE_PREVIOUS;
            }
        }

        return viewPageIndex;
    }

    /**
     * ManualScrolling also counts as animating, so a finger drag in progress reports true; only
     * the idle state and the undecided first phase report false.
     */
    public boolean isAnimating() {
        switch (animationMode) {
            case NoScrolling:
            case PreManualScrolling:
                return false;
            default:
                return true;
        }
    }

    /**
     * End and start both take the down point, so every distance starts at zero.
     */
    public void startManualDown(int x, int y) {
        AppLogger.logWithTag("AnimationProvider", "startManuallyDown myMode.Auto"
                + animationMode.isAutomatic);
        if (!animationMode.isAutomatic) {
            animationMode = AnimationMode.PreManualScrolling;
            endX = startX = x;
            endY = startY = y;
        }
    }

    /**
     * Only the undecided state is checked again here, so a drag classed as manual or vertical
     * keeps that mode until the next down or stop.
     */
    public void scrollTo(int x, int y) {
        AppLogger.logWithTag("AnimationProvider", "scrollTo >>> " + x
                + " mAnimationMode >>> " + animationMode + " - " + animationDirection);
        touchX = x;
        touchY = y;
        endX = x;
        endY = y;

        switch (animationMode) {
            case PreManualScrolling:
                animationMode = detectManualMode();
                break;
        }
    }

    /**
     * Call this after calculateViewPageIndex has set viewPageIndex, because that value picks both
     * the remaining distance and the mode; the scroll starts at endX and moves by distance.
     */
    public void startAnimatedScrolling(int x, int y) {
        endX = x;
        endY = y;

        int distance = startX - endX;
        AppLogger.logWithTag("AnimationProvider", "startAnimatedScrolling >>> "
                + distance + " mEndX >>> " + endX + " mViewPageIndex >>> "
                + viewPageIndex);

        // Example with width 1080, startX 800 and endX 300: distance is 500. For a page turn it
        // becomes -580, so the scroll runs from 300 to -280; with PAGE_CURRENT it stays 500 and
        // the scroll runs back to 800.
        if (distance > 0) {
            if (viewPageIndex != ViewManager.PageDirection.PAGE_CURRENT) {
                distance = distance - viewManager.getWidth();
            } // 回弹切换
        } else if (distance < 0) {
            if (viewPageIndex != ViewManager.PageDirection.PAGE_CURRENT) {
                distance = distance + viewManager.getWidth();
            } // 回弹切换
        } else {
            // A tap with no movement scrolls a full width, to the left when the right half was
            // tapped and to the right otherwise.
            int width = viewManager.getWidth();
            if (endX > width / 2) {
                distance = distance - width;
            } else {
                distance = distance + width;
            }
        }

        if (viewPageIndex == ViewManager.PageDirection.PAGE_NEXT) {
            animationMode = AnimationMode.AnimatedScrollingForward;
        } else if (viewPageIndex == ViewManager.PageDirection.PAGE_PREVIOUS) {
            animationMode = AnimationMode.AnimatedScrollingBackward;
        } else
            animationMode = AnimationMode.AnimatedScrollingCurrent;

        AppLogger.logWithTag("AnimationProvider", "startAnimatedScrolling dx >>> " + distance);
        // 580 px on a 1080 px view gives 580 * 300 / 1080 = 161 ms, while 2 px truncates to 0 and
        // so needs the guard below; the width must already be non-zero through setSize.
        int duration = Math.abs(distance) * ANIMATION_DURATION / viewManager.getWidth();
        if (duration == 0) { // 时间为0,不会有动画
            duration = 1;
        }
        // Only x moves; the y start and y delta are both zero.
        scroller.startScroll(endX, 0, distance, 0, duration);
    }


    /**
     * Example: startX 700 and endX 200 give dx 500 and forward mode; this.endX is moved to 700, so
     * the scroll runs from 700 by -500 back to 200 over the fixed duration.
     */
    public void startSnapScrolling(int startX, int startY, int endX, int endY) {
        AppLogger.logWithTag("AnimationProvider", "startAnimatedScrolling >>> " + startX);
        this.startX = startX;
        this.endX = endX;
        int dx = 0;

        // Adding dx moves this.endX onto this.startX, so in both branches the scroll begins at the
        // start point.
        if (this.startX - this.endX > 0) {
            animationDirection = DIRECTION_FORWARD;
            dx = this.startX - this.endX;
            this.endX = this.endX + dx;
        } else if (this.startX - this.endX < 0) {
            animationDirection = DIRECTION_BACKWARD;
            dx = this.startX - this.endX;
            this.endX = this.endX + dx;
        }

        // When the start and end are equal, dx stays 0 and the mode follows whatever direction is
        // already stored.
        if (animationDirection == DIRECTION_FORWARD)
            animationMode = AnimationMode.AnimatedScrollingForward;
        else
            animationMode = AnimationMode.AnimatedScrollingBackward;

        scroller.startScroll(this.endX, 0, -dx, 0, ANIMATION_DURATION);
    }


    /**
     * Delegates to the subclass hook.
     */
    public void playAnimation() {
        onStartAnimation();
    }

    private AnimationMode detectManualMode() {
        int absX = Math.abs(startX - endX);
        int absY = Math.abs(startY - endY);
        AppLogger.logWithTag("AnimationProvider", "detectManualMode：" + absX + "—" + absY);

        // Vertical movement wins only when it exceeds both the tolerance and the horizontal
        // movement. absX 8 with absY 20 gives NoScrolling, and absX 15 with absY 5 gives
        // ManualScrolling. When both are 10 or less the state stays undecided, so the next
        // scrollTo checks again.
        if (absY > MIN_MANUAL_DISTANCE && absY > absX) {
            return AnimationMode.NoScrolling;
        }

        if (absX > MIN_MANUAL_DISTANCE) {
            return AnimationMode.ManualScrolling;
        }

        return AnimationMode.PreManualScrolling;
    }

    /**
     * Resetting farthestX to 0 makes the next calculateViewPageIndex start its tracking from
     * startX again.
     */
    protected void stopAnimation() {
        AppLogger.logWithTag("AnimationProvider", "stopAnimation >>>" + animationMode);
        animationMode = AnimationMode.NoScrolling;
        animationDirection = DIRECTION_NONE;
        viewPageIndex = null;
        animatedView = null;
        farthestX = 0;
        farthestY = 0;
    }

    /**
     * Abstract hooks that each subclass supplies; playAnimation calls onStartAnimation.
     */
    protected abstract void onStartAnimation();

    protected abstract void drawAnimation();
}
