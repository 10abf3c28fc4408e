/*
 * Base for the reader's page manager: it presents the previous, current and next page of a text
 * view as holder-backed child views of ReaderLayout, and some of those pages may be ad pages.
 * Holders come from a recycler pool or are created by the subclass and then bound, and page
 * bitmaps come from a cache sized through setSize. After a page turn, onScrollFinished uses the ad
 * state of the three slots to decide whether the text view and bitmap cache advance. It then
 * updates the page counter and lets the subclass prepare the next scroll. Content types come from
 * a ViewTypeResolver, and two setters pass ad switches on to it.
 */
package com.dalsavel.reader.readerad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsavel.reader.R;
import com.dalsavel.reader.readerad.ViewTypeResolver.ViewType;
import com.dalsavel.reader.readerad.widget.ReaderAdLayout;
import com.dalsavel.reader.readerad.widget.ReaderWidget;
import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * 视图管理基类
 */
public abstract class ViewManager {
    private static final String TAG = "ViewManager";

    /**
     * True only on API 18, 19 and 20; attachHolder forces a redraw of bound pages on these
     * versions.
     */
    static final boolean IS_LEGACY_DEVICE = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;

    private BitmapManager bitmapCache;
    private int width, height;
    private ViewRecycler holderPool;
    protected ReaderLayout readerLayout;
    protected ViewTypeResolver pageStateManager;

    public ViewManager(ReaderLayout readerLayout) {
        this.readerLayout = readerLayout;
        holderPool = new ViewRecycler(this);
        bitmapCache = new BitmapManager(this);
        pageStateManager = new ViewTypeResolver(readerLayout.getContext());
    }

    /**
     * Width and height start at 0, and page measuring, layout and the animation duration math all
     * use them, so this must run before pages are laid out or scrolled.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
        bitmapCache.setSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Context getContext() {
        return readerLayout.getContext();
    }

    protected abstract View createPageView(PageDirection pageIndex);

    /**
     * Uses the most specific copy it can: ReaderLayout params first, then margin params, then the
     * plain form.
     */
    public ReaderLayout.LayoutParams toReaderLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ReaderLayout.LayoutParams) {
            return new ReaderLayout.LayoutParams((ReaderLayout.LayoutParams) params);
        }

        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new ReaderLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        }

        return new ReaderLayout.LayoutParams(params);
    }


    /**
     * Subclasses that override this must call it. Each child whose holder is an end-of-content ad
     * page is turned back into a plain content page, and children without a holder are skipped.
     */
    @CallSuper
    public void resetContentEndAd() {
        for (int i = 0, N = getChildCount(); i < N; i++) {
            PageViewHolder holder = getViewHolder(getChildViewAt(i));
            if (holder != null && holder.viewType == ViewType.READER_CONTENT_END_AD) {
                holder.viewType = ViewType.READER_CONTENT;
            }
        }
    }

    /**
     * Only a text view checks again whether it can scroll; the repaint-finished notice is sent for
     * any view.
     */
    public void refreshView() {
        ZLView currentView = ZLApplication.Instance().getCurrentView();
        if (currentView instanceof ZLTextView) {
            ((ZLTextView) currentView).checkCanScroll();
        }
        ZLApplication.Instance().onRepaintFinished();
    }

    public boolean shouldInterceptTouch(float rawX, float rawY) {
        return false;
    }

    /**
     * 创建PageHolder
     */
    public PageViewHolder createPageHolder(PageDirection pageIndex, ViewType pageType) {
        // The subclass builds the holder, and this method stamps its slot and content type on it.
        PageViewHolder holder = createHolder(readerLayout, pageIndex, pageType);
        holder.pageIndex = pageIndex;
        holder.viewType = pageType;

        ReaderLayout.LayoutParams params;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // If the item view has layout params, they are converted to ReaderLayout params when
        // needed and set back, and the holder is stored in them; a view with no params gets no
        // such link.
        if (layoutParams != null) {
            if (layoutParams instanceof ReaderLayout.LayoutParams) {
                params = (ReaderLayout.LayoutParams) layoutParams;
            } else {
                params = (ReaderLayout.LayoutParams) readerLayout.generateLayoutParams(layoutParams);
                holder.itemView.setLayoutParams(params);
            }
            params.viewHolder = holder;
        }

        return holder;
    }

    /**
     * 建立关联
     */
    public void attachHolder(PageViewHolder holder) {
        // On legacy devices the newly bound views are redrawn by toggling their visibility.
        bindHolder(holder);
        if (IS_LEGACY_DEVICE) {
            redrawHolder(holder);
        }
    }

    public void redrawHolder(PageViewHolder holder) {
        forceRedraw(holder.itemView);
    }

    /**
     * A null holder is ignored. Flags are reset before rebinding, and on legacy devices the page
     * is redrawn twice: once in attachHolder and once here.
     */
    protected void rebindHolder(PageViewHolder holder) {
        if (holder != null) {
            holder.resetFlags();
            attachHolder(holder);
            redrawHolder(holder);
        }
    }

    public abstract PageViewHolder createHolder(ViewGroup parent, PageDirection pageIndex, ViewType pageType);

    public abstract void bindHolder(PageViewHolder holder);

    public abstract void clearPages();

    protected abstract void prepareScroll(PageDirection pageIndex);

    /**
     * When the neighbouring slot holds an ad page, scrolling to it is always allowed; otherwise,
     * including when the slot has no holder, the text view decides.
     */
    public boolean canScrollPage(PageDirection pageIndex) {
        ZLView currentView = ZLApplication.Instance().getCurrentView();
        switch (pageIndex) {
            case PAGE_CURRENT:
                return currentView.canScroll(ZLViewEnums.PageIndex.current);
            case PAGE_PREVIOUS: {
                PageViewHolder holder = getViewHolder(createPageView(PageDirection.PAGE_PREVIOUS));
                if (holder != null && holder.viewType == ViewType.AD_CONTENT) {
                    return true;
                }

                return currentView.canScroll(ZLViewEnums.PageIndex.previous);
            }
            case PAGE_NEXT: {
                PageViewHolder holder = getViewHolder(createPageView(PageDirection.PAGE_NEXT));
                if (holder != null && holder.viewType == ViewType.AD_CONTENT) {
                    return true;
                }

                return currentView.canScroll(ZLViewEnums.PageIndex.next);
            }
        }
        return false;
    }

    protected PageViewHolder getViewHolder(View pageView) {
        return readerLayout.getChildViewHolder(pageView);
    }

    public ViewType getPageContentType(PageDirection pageIndex) {
        // The slot's view must have a holder, or this throws NullPointerException.
        return getViewHolder(createPageView(pageIndex)).viewType;
    }

    /**
     * 回收页面
     */
    protected void recycleView(View view) {
        holderPool.recycleView(view);
    }

    protected void addChildView(View view) {
        readerLayout.addView(view);
    }

    protected void addChildViewAt(int index, View view) {
        readerLayout.addView(view, index);
    }

    protected void addAdView(ViewType type, ViewGroup adView, RectF rectF) {
        // Ad views are added only when the context is the FBReader activity. End ads are added
        // with their rectangle, inline ads without one, and any other type is ignored.
        Context context = getContext();
        if (context instanceof FBReader) {
            if (type == ViewType.READER_CONTENT_END_AD) {
                ((FBReader) context).AddEndAdView(adView, rectF);
            } else if (type == ViewType.AD_CONTENT) {
                ((FBReader) context).addAdContentView(adView);
            }
        }
    }

    protected View getChildViewAt(int index) {
        // An index at or beyond the child count gives null without asking the layout.
        return readerLayout.getChildCount() > index ? readerLayout.getChildAt(index) : null;
    }

    protected void removeChildView(View view) {
        readerLayout.removeView(view);
    }

    protected int getChildCount() {
        return readerLayout.getChildCount();
    }

    protected void measureView(View pageView) {
        // EXACTLY specs force every page to the manager's full size, whatever its own layout
        // params ask for.
        pageView.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
    }

    protected void layoutView(View pageView) {
        pageView.layout(0, 0, getWidth(), getHeight());
    }

    // 显示view的类型
    protected ViewType queryContentType(PageDirection pageIndex) {
        return pageStateManager.buildViewType(pageIndex);
    }

    // 对view的类型进行重新赋值
    protected ViewType resolveContentType(PageDirection pageIndex, boolean readerVisible) {
        return pageStateManager.resolveViewType(pageIndex, readerVisible);
    }

    // 创建/回收view的holder
    protected PageViewHolder obtainHolder(PageDirection pageIndex, ViewType pageType) {
        // The pool is tried first, and a miss creates a new holder.
        PageViewHolder holder = holderPool.obtainHolder(pageIndex, pageType);
        return holder == null ? createPageHolder(pageIndex, pageType) : holder;
    }

    protected Bitmap getPageBitmap(PageViewHolder holder) {
        // prepareHolder runs first because it sets or clears the animated flag. A false result
        // means no bitmap; otherwise the holder's slot picks the cached bitmap.
        return prepareHolder(holder) ? bitmapCache.getBitmap(toPageIndex(holder.pageIndex)) : null;
    }

    public void onScrollFinished(PageDirection pageIndex) {
        AppLogger.logWithTag(TAG, "onScrollFinish ---> " + pageIndex);
        // All three holders are taken from the current slot views before anything changes and are
        // assumed to be present. After the switch, the page counter and prepareScroll run for
        // every direction, including PAGE_CURRENT, which the switch does not touch.
        PageViewHolder viewHolderCurrent = getViewHolder(createPageView(PageDirection.PAGE_CURRENT));
        PageViewHolder viewHolderNext = getViewHolder(createPageView(PageDirection.PAGE_NEXT));
        PageViewHolder viewHolderPrevious = getViewHolder(createPageView(PageDirection.PAGE_PREVIOUS));

        switch (pageIndex) {
            case PAGE_NEXT: {
                // When the next slot holds an ad page, that page is marked dirty, and the text
                // view and bitmaps stay where they are.
                if (viewHolderNext.viewType == ViewType.AD_CONTENT) {
                    viewHolderNext.setDirty();
                    break;
                }

                // When the current slot holds an ad page, the text view advances only if that page
                // is marked dirty. The mark is then cleared, so this happens once.
                if (viewHolderCurrent.viewType == ViewType.AD_CONTENT) {
                    if (viewHolderCurrent.isDirty()) {
                        notifyScrollFinished(pageIndex);
                        viewHolderCurrent.clearDirty();
                    }
                    break;
                }

                if (viewHolderPrevious.viewType == ViewType.AD_CONTENT) {
                    notifyScrollFinished(pageIndex);
                    break;
                }

                notifyScrollFinished(pageIndex);
                break;
            }
            case PAGE_PREVIOUS: {
                // A previous slot holding an ad page leaves the text view and bitmaps alone.
                if (viewHolderPrevious.viewType == ViewType.AD_CONTENT) {
                    break;
                }

                // For an ad page in the current slot, the text view steps back only when the page
                // is not dirty, and any dirty mark is left in place.
                if (viewHolderCurrent.viewType == ViewType.AD_CONTENT) {
                    if (!viewHolderCurrent.isDirty()) {
                        notifyScrollFinished(pageIndex);
                    }
                    break;
                }
                notifyScrollFinished(pageIndex);
                break;
            }
        }

        pageStateManager.updatePageCounter(pageIndex);

        prepareScroll(pageIndex);
    }

    /**
     * 通知页面滚动结束
     */
    private void notifyScrollFinished(PageDirection pageIndex) {
        // NEXT and PREVIOUS shift the bitmap cache (true for forward, false for backward) before
        // the text view is told; CURRENT only tells the text view.
        ZLView currentView = ZLApplication.Instance().getCurrentView();
        switch (pageIndex) {
            case PAGE_NEXT: {
                bitmapCache.shiftPages(true);
                currentView.onScrollingFinished(ZLViewEnums.PageIndex.next);
                break;
            }
            case PAGE_PREVIOUS: {
                bitmapCache.shiftPages(false);
                currentView.onScrollingFinished(ZLViewEnums.PageIndex.previous);
                break;
            }
            case PAGE_CURRENT:
                currentView.onScrollingFinished(ZLViewEnums.PageIndex.current);
                break;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Empties both the holder pool and the bitmap cache.
        holderPool.clear();
        bitmapCache.releaseAll();
    }

    // 显示view之前 设置动画
    private boolean prepareHolder(PageViewHolder holder) {
        // The animated flag is cleared first, so it ends up set only when the page being drawn is
        // in its load or error state. At the start of the text, or with no start cursor, a
        // previous-slot holder gets a bitmap only if it came from the recycler, and the same rule
        // applies to the next slot at the end of the text. For example, a newly created next
        // holder on the book's last page returns false. Views that are not text views always
        // return true.
        holder.clearAnimated();
        PageDirection pageIndex = holder.pageIndex;
        boolean isRecycled = holder.isRecycled();

        ZLView currentView = ZLApplication.Instance().getCurrentView();
        if (currentView instanceof ZLTextView) {
            if (pageIndex == PageDirection.PAGE_PREVIOUS) {
                ZLTextWordCursor start = ((ZLTextView) currentView).getStartCursor();
                if (start == null || start.isNull() || start.isStartOfText()) {
                    ZLTextPage page = ((ZLTextView) currentView).getPage(ZLViewEnums.PageIndex.previous);

                    if (isRecycled) {
                        if (page.isLoadOrErrorState()) {
                            holder.setAnimated();
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (pageIndex == PageDirection.PAGE_NEXT) {
                ZLTextWordCursor end = ((ZLTextView) currentView).getEndCursor();
                if (end == null || end.isNull() || end.isEndOfText()) {
                    ZLTextPage page = ((ZLTextView) currentView).getPage(ZLViewEnums.PageIndex.next);

                    if (isRecycled) {
                        if (page.isLoadOrErrorState()) {
                            holder.setAnimated();
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (pageIndex == PageDirection.PAGE_CURRENT) {
                ZLTextPage page = ((ZLTextView) currentView).getPage(ZLViewEnums.PageIndex.current);

                if (page.isLoadOrErrorState()) {
                    holder.setAnimated();
                }
            }
        }

        return true;
    }

    private ZLViewEnums.PageIndex toPageIndex(PageDirection pageIndex) {
        switch (pageIndex) {
            case PAGE_CURRENT:
                return ZLViewEnums.PageIndex.current;
            case PAGE_PREVIOUS:
                return ZLViewEnums.PageIndex.previous;
            case PAGE_NEXT:
                return ZLViewEnums.PageIndex.next;
        }

        return ZLViewEnums.PageIndex.current;
    }

    private void forceRedraw(View view) {
        // Walks the view tree from the last child to the first, and toggles only leaf views.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int N = group.getChildCount();

            for (int i = N - 1; i >= 0; --i) {
                forceRedraw(group.getChildAt(i));
            }
        } else {
            // Each leaf's visibility is changed and then set back, so it ends as it began but is
            // invalidated by the change. An INVISIBLE view goes through VISIBLE, because setting
            // INVISIBLE again would not change anything.
            if (view.getVisibility() == View.INVISIBLE) {
                view.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            } else {
                int visibility = view.getVisibility();
                view.setVisibility(View.INVISIBLE);
                view.setVisibility(visibility);
            }
        }
    }

    public static Bitmap getCachedBitmap() {
        // Static, so it can be called without a manager; it returns whatever
        // BitmapManager.loadWallpaper gives.
        return BitmapManager.loadWallpaper();
    }

    public void setTouchEnabled(boolean indexAdEnabled) {
        // Passes the flag on as the resolver's index-ad setting.
        if (pageStateManager != null) {
            pageStateManager.setIndexAdEnabled(indexAdEnabled);
        }
    }

    public void setAnimationEnabled(boolean endAdEnabled) {
        // Passes the flag on as the resolver's end-ad setting.
        if (pageStateManager != null) {
            pageStateManager.setEndAdEnabled(endAdEnabled);
        }
    }

    public boolean isAdContentLoaded() {
        Context context = getContext();
        // Returns false whenever the context is not the FBReader activity.
        if (context instanceof FBReader) {
            return ((FBReader) context).isAdContentLoadSuccess();
        }
        return false;
    }

    /**
     * Slots relative to the page on screen; toPageIndex maps each one to the text view's matching
     * page index.
     */
    public enum PageDirection {
        PAGE_PREVIOUS,
        PAGE_CURRENT,
        PAGE_NEXT
    }

    /** 阅读页正常页展示 */
    public class ReaderViewHolder extends PageViewHolder {
        @BindView(R.id.content_view)
        ReaderWidget readerWidget;

        /**
         * These holders are inner classes, so each keeps a reference to its ViewManager. Binding
         * runs in the constructor, so readerWidget is set as soon as the holder exists.
         */
        public ReaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** 阅读页结束页广告页展示 */
    public class ReaderAdViewHolder extends PageViewHolder {
        @BindView(R.id.reader_content_view_end)
        ReaderWidget readerWidget;

        @BindView(R.id.reader_ad_ll_end)
        FrameLayout adFrameLayout;

        /**
         * Binds the reader widget and the end-ad container from the item view as the holder is
         * built.
         */
        public ReaderAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** 内嵌广告页展示 */
    public class AdViewHolder extends PageViewHolder {
        @BindView(R.id.reader_ad_root_ll)
        ReaderAdLayout readerAdLayout;
        @BindView(R.id.reader_ad_ll)
        FrameLayout adFrameLayout;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_description)
        TextView tv_description;

        /**
         * Binds the ad root, ad container, title and description from the item view as the holder
         * is built.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
