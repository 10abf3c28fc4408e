/*
 * Hosts the paged reader as a view group whose page views and page turns are driven by a view
 * manager and an animation provider, both chosen from the current reader view's animation type.
 * Until the first layout pass completes, it paints a cached page bitmap as its background;
 * onLayout then sizes and refreshes the manager and sets the layout-complete flag, which gates
 * drawing, touch handling and resets. Touches are recorded per action and become manual scrolling
 * during a drag and animated scrolling on release, with each frame drawn from dispatchDraw. A
 * reset that arrives during an animation is queued until the animation ends.
 */
package com.dalsavel.reader.readerad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.util.AppLogger;

import java.util.ArrayList;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public class ReaderLayout extends ReaderLayoutWidget {
    private static final String TAG = "ReaderLayout";

    private AnimationProvider mAnimationProvider;

    //存储需要reset的状态
    private ArrayList<Integer> mPendingReset = new ArrayList<>();

    /**
     * Page image shown behind the view until layout completes; onSizeChanged picks it up and reset
     * drops it.
     */
    private Bitmap mBgBitmap;
    /**
     * Reused for every background draw, so onDraw allocates no rectangle.
     */
    private RectF mBgRectF = new RectF();

    /**
     * Last pointer positions for down, move and up; dealTouchEvent reads them and resetStatus
     * zeroes them after each gesture.
     */
    private int mStartX, mStartY;
    private int mMoveX, mMoveY;
    private int mUpX, mUpY;
    /**
     * False until onLayout builds the pages; detaching, enforceReset and a failed resetImpl set it
     * back to false.
     */
    private boolean mLayoutComplete;

    private VelocityTracker mVelocityTracker;


    public ReaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutComplete = false;
        AppLogger.logWithTag(TAG, "ReaderLayout");
        // ViewGroups skip onDraw by default, and clearing this flag lets onDraw paint the
        // background bitmap.
        setWillNotDraw(false);
    }

    public ReaderLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLogger.logWithTag(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the width and height the parent offers as they are, whatever the measure mode, and
        // replaces whatever super measured.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppLogger.logWithTag(TAG, "onLayout>>>mLayoutComplete>>>"+mLayoutComplete+">>>" + "[" + t + "," + b + "]");
        // Pages are built once per layout-complete cycle, and later passes leave the children to
        // the view manager. With no manager yet the flag stays false, so the next pass tries
        // again.
        if(!checkLayoutComplete()) {
            if(mViewManager != null) {
                detachAllViewsFromParent();
                mViewManager.setSize(getWidth(),getHeight());
                mViewManager.clearPages();
                mViewManager.refreshView();
                setLayoutComplete();
            }
        }
    }


    // Before the first layout, the cached page bitmap is drawn as background
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        AppLogger.logWithTag(TAG, "onSizeChanged>>>mLayoutComplete>>>"+mLayoutComplete+">>>" + "[" + h + "," + oldh + "]");
        // Acts only on a real size change: once laid out, the pages are rebuilt through reset;
        // before that, the cached bitmap is taken so that onDraw has something to show.
        if (!(w == oldw && h == oldh)){
            if (checkLayoutComplete()){
                reset();
            }else {
                mBgBitmap = ViewManager.getCachedBitmap();
            }

        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the animation frame or the static page; before layout
        // completes, nothing but the children is drawn.
        super.dispatchDraw(canvas);
        if(checkLayoutComplete()) {
            if(mAnimationProvider.isAnimating()) {
                onDrawInScrolling();
            }else {
                onDrawStatic();
            }
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a null source rectangle, the whole bitmap is scaled to fill the view, so a cached
        // image of another size is stretched rather than cropped.
        if (!checkLayoutComplete() && mBgBitmap != null && !mBgBitmap.isRecycled()){
            mBgRectF.set(0,0,getWidth(),getHeight());
            canvas.drawBitmap(mBgBitmap,null,mBgRectF,null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.logWithTag(TAG,"onDetachedFromWindow: ");
        // Releasing the manager and clearing the flag makes a reattached view rebuild its pages in
        // onLayout.
        if(mViewManager != null) {
            mViewManager.release();
        }
        setNotLayoutComplete();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Child params are converted only by the manager, so with no manager this throws instead
        // of returning plain params.
        if(mViewManager == null) {
            throw new IllegalStateException("LayoutManager is null");
        }
        return mViewManager.toReaderLayoutParams(p);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }


    @Override
    public void reset() {
        mBgBitmap = null;
        AppLogger.logWithTag(TAG, "reset>>>mLayoutComplete>>>"+mLayoutComplete);
        if(checkLayoutComplete()) {
            // The check runs again when the posted runnable executes, since an animation may have
            // started in the meantime. A reset landing mid-animation is only queued, and
            // onDrawInScrolling applies it once the animation ends.
            post(new Runnable() {
                @Override
                public void run() {
                    if(checkInLayoutOrScroll()) {
                        // The list acts as a flag: any number of queued entries lead to a single
                        // resetImpl, which clears them all.
                        mPendingReset.add(1);
                    } else {
                        resetImpl();
                    }
                }
            });
        } else {
            // Before the first layout, only the manager and animation are chosen; the
            // requestLayout below lets onLayout build the pages.
            createViewManager();
        }
        requestLayout();
    }

    @Override
    public boolean canScroll(int x, int y) {
        boolean result = false;
        AnimationProvider animProvider = getAnimationProvider();
        if(animProvider != null) {
            // The provider maps the touch point to a page direction, and the manager decides
            // whether a page exists in that direction; with no provider yet, the answer is false.
            ViewManager.PageDirection dir = animProvider.calculateViewPageIndex(x, y);
            result = mViewManager.canScrollPage(dir);
        }
        return result;
    }

    @Override
    protected AnimationProvider getAnimationProvider() {
        return mAnimationProvider;
    }

    @Override
    protected boolean dispatchEvent(MotionEvent event) {
        boolean result = false;
        AppLogger.logWithTag(TAG, "onTouchEvent " + event.getAction());
        // Before layout completes, every event is reported as unhandled.
        if(!checkLayoutComplete()) return result;
        // Coordinates are stored before dealTouchEvent runs, because it reads these fields rather
        // than the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mUpX = (int) event.getX();
                mUpY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();
                break;
            default:
                break;
        }
        // dealTouchEvent returns true for every action, so any event that reaches this line is
        // reported as handled.
        if(dealTouchEvent(event) || super.onTouchEvent(event)) result = true;
        return result;
    }

    @Override
    protected boolean interceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if(mViewManager != null) {
            result = mViewManager.shouldInterceptTouch(ev.getX(), ev.getY());
        }
        return result;
    }

    @Override
    protected boolean requestDisallowInterceptTouchEvent() {
        // 存在广告视图 则不拦截事件
        boolean result = false;
        // Only the child at index 1 is checked; an ad page there makes this return true, and the
        // other positions are ignored.
        View view = getChildAt(1);
        if (view != null) {
            PageViewHolder viewHolder = getChildViewHolder(view);
            if (ViewTypeResolver.ViewType.AD_CONTENT == viewHolder.viewType) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void enforceReset() {
        // Unlike reset, this releases at once, even during an animation, and keeps the current
        // manager, leaving onLayout to rebuild the pages; with no manager it does nothing.
        if(mViewManager != null) {
            mViewManager.release();
            setNotLayoutComplete();
            requestLayout();
        }
    }

    private void createViewManager() {
        // Slide is used when no reader view is current.
        ZLView currentView = ZLApplication.Instance().getCurrentView();
        ZLViewEnums.CustomAnimation customAnimation = ZLViewEnums.CustomAnimation.slide;
        if (currentView != null) {
            customAnimation = currentView.getCustomAnimationType();
        }
        // A new manager and animation are created only when the type changes, which lets resetImpl
        // detect a change by comparing manager identity; for example, switching from slide to
        // shift replaces ReaderAdPageManager and OverSlideAnimation with ContentViewManager and
        // SlideAnimation.
        switch (customAnimation) {
            case shift:
                if (!(mViewManager instanceof ContentViewManager)) {
                    mViewManager = new ContentViewManager(this);
                    mAnimationProvider = new SlideAnimation(mViewManager);
                }
                break;
            case slide:
            default:
                if (!(mViewManager instanceof ReaderAdPageManager)) {
                    mViewManager = new ReaderAdPageManager(this);
                    mAnimationProvider = new OverSlideAnimation(mViewManager);
                }
                break;
        }
    }

    private boolean dealTouchEvent(MotionEvent event) {
        boolean result = false;
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture begins manual scrolling at the down point, with left-to-right as
                // the starting direction.
                startManualScrolling(mStartX, mStartY, ZLViewEnums.Direction.leftToRight);
                break;
            case MotionEvent.ACTION_UP:
                // Release hands over to animated scrolling from the up point, passing 0 as the
                // third argument, and then clears the gesture state.
                startAnimatedScrolling(mUpX,mUpY,0);
                resetStatus();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel uses the event's own position because mUpX and mUpY are set only on
                // ACTION_UP.
                startAnimatedScrolling((int) event.getX(), (int) event.getY(), 0);
                resetStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollManuallyTo(mMoveX,mMoveY);
                break;
            default:
                break;
        }
        result = true;
        return result;
    }




    private void onDrawInScrolling() {
        // The mode is read before this frame is drawn and played, and it is what the switch below
        // reports once the animation has ended.
        final AnimationProvider.AnimationMode mode = mAnimationProvider.getAnimationMode();
        mAnimationProvider.drawAnimation();
        if(mAnimationProvider.isAnimating()) {
            mAnimationProvider.playAnimation();
            // Only automatic modes post the next frame from here.
            if(mAnimationProvider.getAnimationMode().isAutomatic) {
                postInvalidate();
            }
        } else {
            // For example, a forward animated scroll that ends reports PAGE_NEXT; any mode not
            // listed reports PAGE_CURRENT.
            switch (mode) {
                case AnimatedScrollingForward:
                    mViewManager.onScrollFinished(ViewManager.PageDirection.PAGE_NEXT);
                    break;
                case AnimatedScrollingBackward:
                    mViewManager.onScrollFinished(ViewManager.PageDirection.PAGE_PREVIOUS);
                    break;
                default:
                    mViewManager.onScrollFinished(ViewManager.PageDirection.PAGE_CURRENT);
                break;
            }
            // A reset queued during the animation runs now, before the static page is drawn.
            if(checkPending()) {
                resetImpl();
            }
            onDrawStatic();
        }
    }

    private void onDrawStatic() {
        final View currentView = mViewManager.createPageView(ViewManager.PageDirection.PAGE_CURRENT);
        // Clears any scroll offset left on the current page view.
        currentView.scrollTo(0, 0);
    }

     /**
      * Obtained lazily; resetStatus recycles it, so each gesture gets a new tracker.
      */
     private void obtainVelocityTracker (MotionEvent event){
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private boolean checkInLayoutOrScroll() {
        // True while not laid out or while animating; the posted reset uses it to choose between
        // queueing and resetting at once.
        return !checkLayoutComplete()
                || (mAnimationProvider != null && mAnimationProvider.isAnimating());
    }

    private boolean checkPending() {
        return !mPendingReset.isEmpty();
    }
    private boolean checkLayoutComplete() {
        return mLayoutComplete;
    }
    private void setLayoutComplete() {
        mLayoutComplete = true;
    }
    private void setNotLayoutComplete() {
        mLayoutComplete = false;
    }


    private void resetImpl() {
        mPendingReset.clear();
        mViewManager.release();

        int w = getWidth();
        int h = getHeight();
        // A zero or negative size means the pages cannot be built now, so the flag is cleared and
        // the else branch below requests a new layout.
        if(w <= 0 || h <= 0) {
            setNotLayoutComplete();
        }

        ViewManager oldViewManager = mViewManager;
        createViewManager();
        // With the same manager and the view still laid out, the manager is only resized and
        // resetContentEndAd is called in place; a changed animation type or a lost size forces a
        // full rebuild through onLayout.
        if(oldViewManager == mViewManager && checkLayoutComplete()) {
            mViewManager.setSize(getWidth(),getHeight());
            mViewManager.resetContentEndAd();
        } else {
            setNotLayoutComplete();
            requestLayout();
        }
        // Runs on both branches, so the manager refreshes even while a relayout is pending.
        mViewManager.refreshView();
     }

    private void resetStatus(){
        mStartX =0;
        mStartY =0;
        mMoveX =0;
        mMoveY =0;
        mUpX =0;
        mUpY =0;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Exposes the protected detachViewFromParent to classes in this package.
     */
    void detachView(int index) {
        detachViewFromParent(index);
    }


    /**
     * Null until reset first creates a manager.
     */
    @Nullable
    public ViewManager getViewManager() {
        return mViewManager;
    }


    PageViewHolder getChildViewHolder(View child) {
        // Casts to ReaderLayout.LayoutParams, so every child must carry these params; a null child
        // gives null.
        return child == null ? null : ((LayoutParams) child.getLayoutParams()).viewHolder;
    }


    /**
     * Per-child params carrying the page view holder that getChildViewHolder returns.
     */
    static class LayoutParams extends MarginLayoutParams{
        PageViewHolder viewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

}
