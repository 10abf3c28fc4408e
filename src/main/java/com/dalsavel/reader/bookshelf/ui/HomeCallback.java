package com.dalsavel.reader.bookshelf.ui;

import com.dalsavel.reader.home.ui.HomePopViewManager;

/**
 * The home screen as the shelf sees it: the bottom bar of the shelf's manage mode.
 */
public interface HomeCallback {

    /**
     * Shows (with the bar's listener) or hides the manage bar.
     */
    void showPopView(boolean show, HomePopViewManager.PopViewListener listener);

    /**
     * Tells the manage bar how many rows are selected.
     */
    void updatePopViewStatus(int status);
}
