package com.dalsavel.reader.bookstore.ui;

import android.content.Context;
import android.view.View;

import com.km.ui.titlebar.KMPrimaryTitleBar;

/**
 * The bookstore's title bar (categories on the left, search on the right). Scrolling a channel
 * page down hides it and scrolling up shows it again.
 */
public class BookstoreTitleBar extends KMPrimaryTitleBar {

    public BookstoreTitleBar(Context context) {
        super(context);
    }

    public void hideTitleBar() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the bar. Returns true when it was already shown, so a pull on the page can refresh
     * instead of first bringing the bar back.
     */
    public boolean showTitleBar() {
        boolean shown = getVisibility() == View.VISIBLE;
        setVisibility(View.VISIBLE);
        return shown;
    }
}
