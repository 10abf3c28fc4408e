/*
 * Runs a three-page stack for the reader with ads. Child index 0 is the next page, 1 is current
 * and 2 is previous, and createPageView maps slots to those indices. Holders are inflated per
 * ViewType: a reader page with an ad frame, or a full-page ad. Binding fills reader pages with the
 * page bitmap and, when the text ends with room, places an end-of-text ad; full ad pages are
 * styled once. On a page turn the view leaving the screen is reused for the incoming slot, or
 * swapped for a pooled holder when its type no longer matches. Touches are intercepted on reader
 * pages and on ad pages outside the ad frame.
 */
package com.dalsavel.reader.readerad;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.R;
import com.dalsavel.reader.readerad.ViewTypeResolver.ViewType;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;

/**
 * <p>描述: 阅读器广告的页面管理 <p/>
 */
public class ReaderAdPageManager extends ViewManager {

    public ReaderAdPageManager(ReaderLayout layout) {
        super(layout);
    }

    @Override
    public boolean shouldInterceptTouch(float x, float y) {
        // createPageView only looks up the child now in the current slot (index 1); it does not
        // create a view.
        View view = createPageView(PageDirection.PAGE_CURRENT);
        PageViewHolder holder = getViewHolder(view);
        if (holder != null) {
            // Plain reader pages have no ad area, so every touch on them is intercepted.
            if (holder.viewType == ViewType.READER_CONTENT) {
                return true;
            } else if (holder.viewType == ViewType.AD_CONTENT) {
                // 只有广告区域内的触摸交给广告处理
                int height = ((AdViewHolder) holder).adFrameLayout.getHeight();
                // getY gives the frame's on-screen top, translation included. For example, with
                // top 400 and height 300, y ≤ 400 or y ≥ 700 returns true, and y between them
                // falls through to super.
                float topMargin = ((AdViewHolder) holder).adFrameLayout.getY();
                if (y <= ((int) topMargin) || y >= ((int) (topMargin + height))) {
                    return true;
                }
            } else if (holder.viewType == ViewType.READER_CONTENT_END_AD) {
                int height = ((ReaderAdViewHolder) holder).adFrameLayout.getHeight();
                // For end-of-text ads the frame top is taken from translationY alone. This matches
                // bindHolder, which positions the frame with setX/setY.
                int topMargin = (int) ((ReaderAdViewHolder) holder).adFrameLayout.getTranslationY();
                if (y <= topMargin || y >= topMargin + height) {
                    return true;
                }
            }
        }
        // Reached when there is no holder, the holder is of another type, or the touch lies inside
        // an ad frame.
        return super.shouldInterceptTouch(x, y);
    }

    @Override
    public PageViewHolder createHolder(ViewGroup parent, PageDirection pageIndex, ViewType viewType) {
        PageViewHolder pageViewHolder;
        // Only READER_CONTENT and AD_CONTENT are inflated; any other type gives null. A
        // READER_CONTENT_END_AD holder only arises when bindHolder converts a reader holder in
        // place.
        switch (viewType) {
            case READER_CONTENT:
                // attachToRoot is false because the manager inserts the view into its stack
                // itself, at the index its slot needs.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_item_overslide_content_end, parent, false);
                pageViewHolder = new ReaderAdViewHolder(view);
                break;

            case AD_CONTENT:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_item_ad, parent, false);
                pageViewHolder = new AdViewHolder(adView);
                break;

            default:
                pageViewHolder = null;
                break;
        }
        return pageViewHolder;
    }

    @Override
    public void bindHolder(PageViewHolder viewHolder) {
        // A holder already switched to READER_CONTENT_END_AD is rebound through the same branch
        // as READER_CONTENT.
        switch (viewHolder.viewType) {
            case READER_CONTENT:
            case READER_CONTENT_END_AD:

                ReaderAdViewHolder readerHolder = (ReaderAdViewHolder) viewHolder;
                // The reader page shows the bitmap for its slot. With no bitmap the holder is
                // marked not attached instead of being given an ad.
                Bitmap bitmap = this.getPageBitmap(readerHolder);

                readerHolder.readerWidget.setBitmap(bitmap);
                if (bitmap != null) {
                    viewHolder.setAttached();

                    // The decision is made from the holder's pageIndex, so pageIndex must be set
                    // to the right slot before binding.
                    ViewType drawContentType = resolveContentType(readerHolder.pageIndex, readerHolder.viewType.readerVisible);

                    if (drawContentType == ViewType.READER_CONTENT_END_AD) {
                        // The type is changed on the holder itself. The pool keys on the type's
                        // ordinal, so a holder recycled after this goes into the
                        // READER_CONTENT_END_AD bucket.
                        viewHolder.viewType = ViewType.READER_CONTENT_END_AD;
                        // Emptying the frame first keeps ad views from piling up when the same
                        // holder is bound again.
                        readerHolder.adFrameLayout.removeAllViews();
                        readerHolder.adFrameLayout.setVisibility(View.VISIBLE);
                        // The rect read here is the one last filled by
                        // TextViewWrapper.computeEndOfTextArea, so that calculation must already
                        // have run for this page.
                        readerHolder.adFrameLayout.setX(pageStateManager.getTextViewWrapper().getEndOfTextRect().left);
                        readerHolder.adFrameLayout.setY(pageStateManager.getTextViewWrapper().getEndOfTextRect().top);
                        addAdView(ViewType.READER_CONTENT_END_AD, readerHolder.adFrameLayout, pageStateManager.getTextViewWrapper().getEndOfTextRect());
                    } else {
                        // A reader page with no end-of-text ad hides its frame completely, so it
                        // takes no space.
                        readerHolder.adFrameLayout.removeAllViews();
                        readerHolder.adFrameLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.clearAttached();
                }
                break;
            case AD_CONTENT:

                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                // Styling runs once per holder and is guarded by FLAG_STYLED. A day/night change
                // is therefore not applied to a bound ad page until its flags are reset.
                if (!viewHolder.isStyled()) {
                    adViewHolder.readerAdLayout.setBackBitmap(getCachedBitmap());
                    if (DayNightGlobalObserver.getInstance().isEnableNight()) {
                        adViewHolder.tv_title.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        adViewHolder.tv_title.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                    }
                    viewHolder.setStyled();
                }
                // Marks the holder bound and up to date before the ad view is placed.
                viewHolder.setAttached();
                viewHolder.clearDirty();
                adViewHolder.adFrameLayout.removeAllViews();
                adViewHolder.adFrameLayout.setVisibility(View.VISIBLE);

                // A full-page ad has no text-end region, so it is given no rect.
                addAdView(ViewType.AD_CONTENT, adViewHolder.adFrameLayout, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearPages() {
        // Rebuilds all three slots with reader pages. The order of inserts builds the stack:
        // current is added first, next is inserted at 0 beneath it, and previous is appended. This
        // gives [next, current, previous], which createPageView relies on.
        ViewType indexViewType = ViewType.READER_CONTENT;
        // ----- 初始化当前页面
        PageViewHolder currentHolder = obtainHolder(PageDirection.PAGE_CURRENT, indexViewType);
        attachHolder(currentHolder);
        View currentPageView = currentHolder.itemView;
        addChildView(currentPageView);
        measureView(currentPageView);
        layoutView(currentPageView);

        // ----- 初始化下一页
        PageViewHolder nextHolder = obtainHolder(PageDirection.PAGE_NEXT, indexViewType);
        View nextPageView = nextHolder.itemView;
        addChildViewAt(0, nextPageView);
        measureView(nextPageView);
        layoutView(nextPageView);
        // The next page sits unscrolled under the current one, ready to be shown when the current
        // page moves away.
        nextPageView.scrollTo(0, 0);

        // ----- 初始化上一页
        PageViewHolder previousHolder = obtainHolder(PageDirection.PAGE_PREVIOUS, indexViewType);
        View prevPageView = previousHolder.itemView;
        addChildView(prevPageView);
        measureView(prevPageView);
        layoutView(prevPageView);
        // 将视图移到右侧隐藏
        prevPageView.scrollTo(getWidth(), 0);

    }

    @Override
    protected void prepareScroll(PageDirection pageIndex) {

        // The content type the incoming page must have, asked for before any view is moved.
        ViewType viewType = queryContentType(pageIndex);

        // Turning forward reuses the view in the previous slot (index 2), which has left the
        // screen, as the new next page at index 0. If its holder's type differs from the needed
        // one (for example READER_CONTENT when AD_CONTENT is needed), it is pooled and a holder of
        // the right type is taken instead.
        if (pageIndex == PageDirection.PAGE_NEXT) {
            View viewNext = createPageView(PageDirection.PAGE_PREVIOUS);
            PageViewHolder holder = getViewHolder(viewNext);
            if (viewNext != null) {
                removeChildView(viewNext);
            }
            if (holder.viewType != viewType) {
                recycleView(viewNext);
                holder = obtainHolder(PageDirection.PAGE_NEXT, viewType);
            }
            // The slot is set before attaching so that binding resolves content for the next page.
            holder.pageIndex = PageDirection.PAGE_NEXT;
            attachHolder(holder);
            View itemView = holder.itemView;
            addChildViewAt(0, itemView);
            measureView(itemView);
            layoutView(itemView);
            itemView.scrollTo(0, 0);
        } else if (pageIndex == PageDirection.PAGE_PREVIOUS) {
            // Turning back mirrors the forward case. The next-slot view (index 0) is taken out and
            // appended at the top as the new previous page, then scrolled sideways by the view
            // width like the other previous pages.
            View viewPrevious = createPageView(PageDirection.PAGE_NEXT);
            PageViewHolder holder = getViewHolder(viewPrevious);
            if (viewPrevious != null) {
                removeChildView(viewPrevious);
            }
            if (holder.viewType != viewType) {
                recycleView(viewPrevious);
                holder = obtainHolder(PageDirection.PAGE_PREVIOUS, viewType);
            }
            holder.pageIndex = PageDirection.PAGE_PREVIOUS;
            attachHolder(holder);
            View itemView = holder.itemView;
            addChildView(itemView);
            measureView(itemView);
            layoutView(itemView);
            itemView.scrollTo(getWidth(), 0);
        }
    }

    @Override
    public void resetContentEndAd() {
        // Rebinds the three existing holders in place, without moving or recycling them, so each
        // page's end-of-text ad is decided again. Each pageIndex is restored first because binding
        // resolves the content type from it.
        super.resetContentEndAd();
        // ----- 初始化当前页面
        View viewCurrent = createPageView(PageDirection.PAGE_CURRENT);
        PageViewHolder currentHolder = getViewHolder(viewCurrent);
        currentHolder.pageIndex = PageDirection.PAGE_CURRENT;
        rebindHolder(currentHolder);
        View itemView = currentHolder.itemView;
        measureView(itemView);
        layoutView(itemView);

        // ----- 初始化下一页
        View viewNext = createPageView(PageDirection.PAGE_NEXT);
        PageViewHolder nextHolder = getViewHolder(viewNext);
        nextHolder.pageIndex = PageDirection.PAGE_NEXT;
        rebindHolder(nextHolder);
        View nextPageView = nextHolder.itemView;
        measureView(nextPageView);
        layoutView(nextPageView);

        // ----- 初始化上一页
        View viewPrevious = createPageView(PageDirection.PAGE_PREVIOUS);
        PageViewHolder prevHolder = getViewHolder(viewPrevious);
        prevHolder.pageIndex = PageDirection.PAGE_PREVIOUS;
        rebindHolder(prevHolder);
        View prevPageView = prevHolder.itemView;
        measureView(prevPageView);
        layoutView(prevPageView);
        // 将视图移到右侧隐藏
        prevPageView.scrollTo(getWidth(), 0);
    }

    @Override
    protected View createPageView(PageDirection pageDirection) {
        // Slots map to fixed child indices: next 0, current 1, previous 2. Any other direction
        // falls back to the current page.
        View view;
        switch (pageDirection) {
            case PAGE_PREVIOUS:
                view = getChildViewAt(2);
                break;
            case PAGE_CURRENT:
                view = getChildViewAt(1);
                break;
            case PAGE_NEXT:
                view = getChildViewAt(0);
                break;
            default:
                view = getChildViewAt(1);
                break;
        }
        return view;
    }

}
