/*
 * Decides which ViewType each page slot shows. buildViewType chooses between a full ad page and a
 * reader page for the next slot. resolveViewType turns a reader page into READER_CONTENT_END_AD
 * when that page ends the text and the space left below the text is tall enough. setIndexAdEnabled
 * gates that end-of-text check, and setEndAdEnabled gates the full next-page ad. Measuring the
 * space goes through the shared TextViewWrapper, which keeps the last rect computed for later
 * binding.
 */
package com.dalsavel.reader.readerad;

import android.content.Context;
import android.graphics.RectF;

import com.km.ui.util.DensityUtils;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.readerad.ViewManager.PageDirection;
import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * <p/>
 * 描述: 页面ViewType 的辅助类 <p/>
 * <p/>
 */
public class ViewTypeResolver {

    private Context context;

    private TextViewWrapper textViewWrapper;

    /**
     * Turning forward adds one and turning back resets to 1. For example, 1 becomes 3 after two
     * forward turns and returns to 1 after one back turn.
     */
    private int pageCounter = 1;

    private final static int VIEW_TYPE_LIMIT = 6;

    /**
     * 开关
     */
    private boolean endAdEnabled;

    private boolean indexAdEnabled;

    /**
     * 页面类型
     */
    public enum ViewType {
        /**
         * readerVisible is true for the three types drawn on a reader page and false for the
         * full-page ad. The ordinal of each constant is also the recycler's bucket key.
         */
        READER_CONTENT(true),
        READER_CONTENT_END_AD(true),
        READER_CONTENT_MID_AD(true),
        AD_CONTENT(false);

        public final boolean readerVisible;

        ViewType(boolean visible) {
            this.readerVisible = visible;
        }
    }

    public ViewTypeResolver(Context context) {
        this.context = context;
        textViewWrapper = new TextViewWrapper();
    }

    public TextViewWrapper getTextViewWrapper() {
        return textViewWrapper;
    }

    /***
     * 根据翻页方向更新页面计数
     * @param index 翻页方向
     */
    public void updatePageCounter(PageDirection index) {
        // The current slot leaves the counter unchanged.
        switch (index) {
            case PAGE_PREVIOUS:
                pageCounter = 1;
                break;
            case PAGE_NEXT:
                pageCounter += 1;
                break;
            default:
                break;
        }
    }

    protected ViewType buildViewType(PageDirection viewPageIndex) {
        AppLogger.logObject("buildViewType --->   viewPageIndex = " + viewPageIndex + " isCanShowIndexAd ---> " + (isIndexAdAvailable()));
        // Only the next slot can become a full ad page. isIndexAdAvailable always returns false,
        // so canShowAd comes down to isNextPageAdReady.
        switch (viewPageIndex) {
            case PAGE_NEXT:
                return canShowAd() ? ViewType.AD_CONTENT : ViewType.READER_CONTENT;
            case PAGE_PREVIOUS:
            case PAGE_CURRENT:
            default:
                return ViewType.READER_CONTENT;
        }
    }

    protected ViewType resolveViewType(PageDirection index, boolean userReaderVisible) {
        // When the page is not shown as reader content, the result is AD_CONTENT whatever the
        // slot.
        if (userReaderVisible) {
            ZLTextView textView = (ZLTextView) ZLApplication.Instance().getCurrentView();
            switch (index) {
                case PAGE_PREVIOUS:
                    ZLTextWordCursor lastPageEndCursor = textView.getPage(ZLViewEnums.PageIndex.previous).EndCursor;
                    // The conditions short-circuit, so hasRoomForAd, and with it the recomputation
                    // of the shared end-of-text rect, only runs when the page's end cursor is at
                    // the end of the text.
                    if (lastPageEndCursor != null && lastPageEndCursor.isEndOfText() && hasRoomForAd(PageDirection.PAGE_PREVIOUS)) {
                        AppLogger.logObject("previouspage isEndOfText "+lastPageEndCursor.isEndOfText());
                        return ViewType.READER_CONTENT_END_AD;
                    }
                    break;
                case PAGE_CURRENT:
                    ZLTextWordCursor currentPageEndCursor = textView.getPage(ZLViewEnums.PageIndex.current).EndCursor;
                    if (currentPageEndCursor != null && currentPageEndCursor.isEndOfText() && hasRoomForAd(PageDirection.PAGE_CURRENT)) {
                        AppLogger.logObject("currentpage isEndOfText "+currentPageEndCursor.isEndOfText());
                        return ViewType.READER_CONTENT_END_AD;
                    }
                    break;
                case PAGE_NEXT:
                    ZLTextWordCursor nextPageEndCursor = textView.getPage(ZLViewEnums.PageIndex.next).EndCursor;
                    if (nextPageEndCursor != null && nextPageEndCursor.isEndOfText() && hasRoomForAd(PageDirection.PAGE_NEXT)) {
                        AppLogger.logObject(" nextPageEndCursor.isEndOfText() ---> "+nextPageEndCursor.isEndOfText());
                        return ViewType.READER_CONTENT_END_AD;
                    }
                    break;
                default:
                    break;
            }
            // A direction with no end-of-text ad, or any direction not listed, gives a plain
            // reader page.
            return ViewType.READER_CONTENT;

        } else {
            return ViewType.AD_CONTENT;
        }
    }

    /**
     * With indexAdEnabled off there is never room. Otherwise the region below the text must be at
     * least 100dp high. For example, at 3px per dp a 730px region passes the 300px limit.
     */
    private boolean hasRoomForAd(PageDirection index) {
        if (indexAdEnabled) {
            RectF rectF = textViewWrapper.computeEndOfTextArea(index);
            int h = (int) (rectF.bottom - rectF.top);
            return h >= DensityUtils.dp2px(MainApplication.getContext(), 100f);
        }
        return false;
    }

    public void setIndexAdEnabled(boolean enabled) {
        this.indexAdEnabled = enabled;
    }

    private boolean canShowAd() {
        if (isIndexAdAvailable()) {
            return true;
        } else {
            return isNextPageAdReady();
        }
    }

    private boolean isIndexAdAvailable() {
        return false;
    }

    private boolean isNextPageAdReady() {
        // The current page's end cursor is read even when the later checks fail.
        ZLTextView textView = (ZLTextView) ZLApplication.Instance().getCurrentView();
        ZLTextWordCursor currentPageEndCursor = textView.getPage(ZLViewEnums.PageIndex.current).EndCursor;
        // The next-page ad needs the host to be an FBReader and endAdEnabled to be on. The current
        // page must end the text and the next slot must not already be an ad page. The result then
        // depends on whether the ad content has loaded.
        if (context instanceof FBReader && endAdEnabled) {
            ViewType type = ((FBReader) context).getViewType(PageDirection.PAGE_NEXT);
            if (currentPageEndCursor != null && currentPageEndCursor.isEndOfText() && type != ViewType.AD_CONTENT) {
                return ((FBReader) context).isAdContentLoadSuccess();
            }
        }
        return false;
    }

    public void setEndAdEnabled(boolean enabled) {
        this.endAdEnabled = enabled;
    }

    /**
     * 是否是阅读器本身的内容
     *
     * @param viewType 页面类型
     * @return 是否为阅读器内容
     */
    public static boolean isReaderType(ViewType viewType) {

        // Every type except AD_CONTENT counts as reader content.
        return viewType == ViewType.READER_CONTENT_END_AD
                || viewType == ViewType.READER_CONTENT
                || viewType == ViewType.READER_CONTENT_MID_AD;
    }

    /**
     * 是否是广告类型
     *
     * @param viewType 页面类型
     * @return 是否包含广告
     */
    public static boolean isAdViewType(ViewType viewType) {
        // Every type except READER_CONTENT counts as an ad type, so the END_AD and MID_AD types
        // are both reader and ad types.
        return viewType == ViewType.READER_CONTENT_END_AD
                || viewType == ViewType.READER_CONTENT_MID_AD
                || viewType == ViewType.AD_CONTENT;
    }


}
