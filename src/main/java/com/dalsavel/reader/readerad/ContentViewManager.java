/*
 * Supplies the reader container's page views: content pages that show a page bitmap with an
 * optional end-of-chapter ad overlay, and full ad pages. The container keeps three children,
 * position 0 for the next page, 1 for the current and 2 for the previous, and createPageView maps
 * directions onto these positions. createHolder inflates a layout per view type, bindHolder fills
 * a holder from the base class's page bitmap and content-type resolution, and clearPages,
 * prepareScroll and resetContentEndAd build, rotate or rebind the three children. Next and
 * previous views are parked out of sight by scrolling them by minus or plus the container width.
 */
package com.dalsavel.reader.readerad;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.R;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;
import com.dalsavel.reader.util.AdLayoutHelper;

public class ContentViewManager extends ViewManager {


    public ContentViewManager(ReaderLayout readerLayout) {
        super(readerLayout);
    }

    /**
     * Content pages and full ad pages use different layouts; any other view type yields null.
     */
    @Override
    public PageViewHolder createHolder(ViewGroup group, PageDirection pageDirection, ViewTypeResolver.ViewType viewType) {
        PageViewHolder pageHolder = null;
        switch (viewType) {
            //章节内容
            case READER_CONTENT:
                View readerAdItem = LayoutInflater.from(group.getContext()).inflate(R.layout.reader_item_moveslide_content_end, group, false);
                pageHolder = new ReaderAdViewHolder(readerAdItem);
                break;
            //章节末尾广告
            case AD_CONTENT:
                View adItem = LayoutInflater.from(group.getContext()).inflate(R.layout.reader_item_ad, group, false);
                pageHolder = new AdViewHolder(adItem);
                break;
        }
        return pageHolder;
    }

    @Override
    public void bindHolder(PageViewHolder pageViewHolder) {
        switch (pageViewHolder.viewType) {
            // A holder already switched to READER_CONTENT_END_AD is rebound as READER_CONTENT is.
            case READER_CONTENT:
            case READER_CONTENT_END_AD: {
                ReaderAdViewHolder holder = (ReaderAdViewHolder) pageViewHolder;
                // A null bitmap leaves the holder marked unattached, so the slide animations
                // attach and redraw it before showing it.
                Bitmap targetBitmap = getPageBitmap(holder);
                holder.readerWidget.setBitmap(targetBitmap);
                if (targetBitmap != null) {
                    pageViewHolder.setAttached();
                    // The page's resolved content type decides whether an end-of-chapter ad sits
                    // on top of the page bitmap.
                    ViewTypeResolver.ViewType contentViewType = resolveContentType(holder.pageIndex, holder.viewType.readerVisible);
                    //如果resolve结果是章节尾广告, 则绑定广告view
                    if (contentViewType == ViewTypeResolver.ViewType.READER_CONTENT_END_AD) {
                        // Switching the holder's type makes later binds take the
                        // READER_CONTENT_END_AD case, and prepareScroll compares this type against
                        // the type a page needs.
                        pageViewHolder.viewType = ViewTypeResolver.ViewType.READER_CONTENT_END_AD;
                        // The frame is emptied before a new ad is added so a reused holder never
                        // stacks ads; it is placed at the rectangle AdLayoutHelper reports.
                        holder.adFrameLayout.removeAllViews();
                        holder.adFrameLayout.setVisibility(View.VISIBLE);
                        holder.adFrameLayout.setX(AdLayoutHelper.getInstance().getAdRect().left);
                        holder.adFrameLayout.setY(AdLayoutHelper.getInstance().getAdRect().top);
                        addAdView(ViewTypeResolver.ViewType.READER_CONTENT_END_AD, holder.adFrameLayout, AdLayoutHelper.getInstance().getAdRect());
                    } else {
                        // A reused holder may still show an earlier ad, so the frame is emptied
                        // and hidden for a plain content page.
                        holder.adFrameLayout.removeAllViews();
                        holder.adFrameLayout.setVisibility(View.GONE);
                    }
                } else {
                    pageViewHolder.clearAttached();
                }
                break;
            }
            case AD_CONTENT: {
                AdViewHolder adViewHolder = (AdViewHolder) pageViewHolder;
                // Background bitmap and night or day title colour are applied once per holder; the
                // isStyled flag skips this on later binds.
                if (!adViewHolder.isStyled()) {
                    adViewHolder.readerAdLayout.setBackBitmap(getCachedBitmap());//设置广告背景图
                    if(DayNightGlobalObserver.getInstance().isEnableNight()){
                        adViewHolder.tv_title.setTextColor(getContext().getResources().getColor(R.color.white));
                    }else{
                        adViewHolder.tv_title.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                    }
                    adViewHolder.setStyled();
                }
                // An ad page needs no page bitmap, so it is always marked attached and clean, and
                // its ad is rebuilt on every bind.
                pageViewHolder.setAttached();
                pageViewHolder.clearDirty();
                adViewHolder.adFrameLayout.removeAllViews();
                adViewHolder.adFrameLayout.setVisibility(View.VISIBLE);
                addAdView(ViewTypeResolver.ViewType.AD_CONTENT, adViewHolder.adFrameLayout, null);
                break;
            }
        }
    }

    @Override
    public void clearPages() {

        // All three pages start as plain content pages.
        ViewTypeResolver.ViewType currentType = ViewTypeResolver.ViewType.READER_CONTENT;
        PageViewHolder curHolder = obtainHolder(PageDirection.PAGE_CURRENT, currentType);
        // Only the current holder is attached here; next and previous are attached when an
        // animation first shows them.
        attachHolder(curHolder);

        View curView = curHolder.itemView;
        // Current is added first, next is then inserted at position 0 and previous appended,
        // leaving the order next, current, previous that createPageView expects.
        addChildView(curView);
        measureView(curView);
        layoutView(curView);


        PageViewHolder nextHolder = obtainHolder(PageDirection.PAGE_NEXT, currentType);
        View nextItemView = nextHolder.itemView;
        addChildViewAt(0, nextItemView);
        measureView(nextItemView);
        layoutView(nextItemView);
        // scrollTo with minus the width shifts the next page's content one width to the right, out
        // of view.
        nextItemView.scrollTo(-getWidth(), 0);


        PageViewHolder preHolder = obtainHolder(PageDirection.PAGE_PREVIOUS, currentType);
        View preItemView = preHolder.itemView;
        addChildView(preItemView);
        measureView(preItemView);
        layoutView(preItemView);
        // The previous page is shifted one width to the left, out of view.
        preItemView.scrollTo(getWidth(), 0);
    }

    @Override
    protected void prepareScroll(PageDirection pageDirection) {
        PageViewHolder viewHolder;
        // Type the page coming into the outer slot must have.
        ViewTypeResolver.ViewType operatingType = queryContentType(pageDirection);
        if (pageDirection == PageDirection.PAGE_NEXT) {
            // A forward turn reuses the old previous view at position 2 as the new next view.
            // Example: [next, current, previous] minus position 2, plus the reused view at
            // position 0, gives [new, old next, old current], so the old next becomes current.
            final View unmeasuredView = createPageView(PageDirection.PAGE_PREVIOUS);
            viewHolder = getViewHolder(unmeasuredView);
            if (unmeasuredView != null) {
                removeChildView(unmeasuredView);
            }
            // A view of the wrong type is recycled and a holder of the needed type obtained
            // instead.
            if (viewHolder.viewType != operatingType) {
                recycleView(unmeasuredView);
                viewHolder = obtainHolder(PageDirection.PAGE_NEXT, operatingType);
            }
            viewHolder.pageIndex = PageDirection.PAGE_NEXT;
            attachHolder(viewHolder);
            final View startPageView = viewHolder.itemView;
            addChildViewAt(0, startPageView);
            measureView(startPageView);
            layoutView(startPageView);
            startPageView.scrollTo(-getWidth(), 0);
        } else if (pageDirection == PageDirection.PAGE_PREVIOUS) {
            // A backward turn reuses the old next view at position 0 as the new previous view:
            // removing it and appending gives [old current, old previous, new], so the old
            // previous becomes current.
            final View unMeasuredView = createPageView(PageDirection.PAGE_NEXT);
            viewHolder = getViewHolder(unMeasuredView);
            if (unMeasuredView != null) {
                removeChildView(unMeasuredView);
            }
            if (viewHolder.viewType != operatingType) {
                recycleView(unMeasuredView);
                viewHolder = obtainHolder(PageDirection.PAGE_PREVIOUS, operatingType);
            }
            viewHolder.pageIndex = PageDirection.PAGE_PREVIOUS;
            attachHolder(viewHolder);

            final View preView = viewHolder.itemView;
            addChildView(preView);
            measureView(preView);
            layoutView(preView);
            preView.scrollTo(getWidth(), 0);
        }
    }

    @Override
    public void resetContentEndAd() {
        // After the base reset, each of the three existing children is rebound in place, laid out
        // again and returned to its resting offset.
        super.resetContentEndAd();
        PageViewHolder curHolder = getViewHolder(createPageView(PageDirection.PAGE_CURRENT));
        curHolder.pageIndex = PageDirection.PAGE_CURRENT;
        rebindHolder(curHolder);
        measureView(curHolder.itemView);
        layoutView(curHolder.itemView);
        PageViewHolder nextHolder = getViewHolder(createPageView(PageDirection.PAGE_NEXT));
        nextHolder.pageIndex = PageDirection.PAGE_NEXT;
        rebindHolder(nextHolder);
        measureView(nextHolder.itemView);
        layoutView(nextHolder.itemView);
        nextHolder.itemView.scrollTo(-getWidth(), 0);
        PageViewHolder preHolder = getViewHolder(createPageView(PageDirection.PAGE_PREVIOUS));
        preHolder.pageIndex = PageDirection.PAGE_PREVIOUS;
        rebindHolder(preHolder);
        measureView(preHolder.itemView);
        layoutView(preHolder.itemView);
        preHolder.itemView.scrollTo(getWidth(), 0);
    }

    @Override
    protected View createPageView(PageDirection pageDirection) {
        View requestView = null;
        switch (pageDirection) {

            case PAGE_PREVIOUS:
                requestView = getChildViewAt(2);
                break;
            case PAGE_CURRENT:
                requestView = getChildViewAt(1);
                break;
            case PAGE_NEXT:
                requestView = getChildViewAt(0);
                break;
            default:
                requestView = getChildViewAt(1);
                break;
        }
        return requestView;
    }
}
