/*
 * Holds the reader's current ZLTextView and works out the rectangle below a page's last character
 * where an end-of-text ad may be drawn. computeEndOfTextArea writes its result into the
 * endOfTextRect field, and getEndOfTextRect returns whatever was computed last. Callers must
 * therefore compute for a page before reading the rect for it.
 */
package com.dalsavel.reader.readerad;

import android.graphics.RectF;

import com.km.ui.util.DensityUtils;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.readerad.ViewManager.PageDirection;
import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextView;

/**
 * <p>
 * 用于处理阅读器上面 ZLTextView 的相关操作，提供相关的坐标信息或者其他扩展、属性操作
 * <p/>
 */
public class TextViewWrapper {

    private final static String TAG = "ZLTextViewWrap";

    private ZLTextView textView;

    /** 末端广告的可绘制区域矩形 */
    private RectF endOfTextRect;

    private RectF drawingRect;

    public TextViewWrapper() {

        // The view is captured once, when the wrapper is built, and is not looked up again later.
        textView = (ZLTextView) ZLApplication.Instance().getCurrentView();
        endOfTextRect = new RectF();
        drawingRect = new RectF();
    }

    public RectF getEndOfTextRect() {
        return endOfTextRect;
    }

    public RectF getDrawingRect() {
        return drawingRect;
    }

    public RectF computeEndOfTextArea(PageDirection pageDirection) {

        endOfTextRect.set(0, 0, -1, -1);
        // 计算正文区域
        switch (pageDirection) {
            case PAGE_PREVIOUS:
                // The field now refers to the rect returned by the text view. The final set below
                // writes into that object.
                endOfTextRect = textView.getEndOfTextLastCharRectF(ZLViewEnums.PageIndex.previous);
                break;
            case PAGE_CURRENT:
                endOfTextRect = textView.getEndOfTextLastCharRectF(ZLViewEnums.PageIndex.current);
                break;
            case PAGE_NEXT:
                endOfTextRect = textView.getEndOfTextLastCharRectF(ZLViewEnums.PageIndex.next);
                break;
            default:
                endOfTextRect = textView.getEndOfTextLastCharRectF(ZLViewEnums.PageIndex.current);
                break;
        }
        // The region starts 10dp below the last character and ends 100dp above the bottom margin,
        // spanning from x 0 to the right margin. For example, at 3px per dp, with the last
        // character's bottom at 800, a height of 1920 and a bottom margin of 60, top is 830 and
        // bottom is 1560. That leaves 730px.
        float top = endOfTextRect.bottom + DensityUtils.dp2px(MainApplication.getContext(), 10f);
        float left = 0;
        float right = textView.getContextWidth() - textView.getRightMargin();
        float bottom = textView.getContextHeight() - textView.getBottomMargin() - DensityUtils.dp2px(MainApplication.getContext(), 100f);

        AppLogger.logWithTag(TAG, "最后一页剩余高度 >>> " + (bottom - top));
        AppLogger.logWithTag(TAG, "最后一页可绘制区域坐标 >>> " + left + " , " + top);

        endOfTextRect.set(left, top, right, bottom);
        return endOfTextRect;
    }
}
