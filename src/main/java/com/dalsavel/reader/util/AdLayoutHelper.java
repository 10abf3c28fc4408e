package com.dalsavel.reader.util;

import android.graphics.RectF;

/**
 * Holds the area of the end-of-chapter ad on a reader page. The page layout sets it through
 * getAdRect().set(...); until then it is empty.
 */
public class AdLayoutHelper {
    private static final AdLayoutHelper INSTANCE = new AdLayoutHelper();
    private final RectF adRect = new RectF();

    public static AdLayoutHelper getInstance() {
        return INSTANCE;
    }

    public RectF getAdRect() {
        return adRect;
    }
}
