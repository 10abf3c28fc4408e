// Stand-in for the reader's text engine (not served): the widget that shows the current view's pages.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewWidget {
    /** Drops the drawn pages; they are drawn again from the view. */
    void reset();

    void repaint();
}
