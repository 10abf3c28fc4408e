// Stand-in for the reader's text engine (not served): page positions, drag direction and page-turn styles.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next;

        /** The page after this one: previous gives current, current gives next, next gives null. */
        public PageIndex getNext() {
            return this == previous ? current : this == current ? next : null;
        }

        public PageIndex getPrevious() {
            return this == next ? current : this == current ? previous : null;
        }
    }

    enum Direction {
        leftToRight
    }

    /** shift pushes the next page in beside the current one, slide draws the current page over it. */
    enum CustomAnimation {
        shift, slide
    }
}
