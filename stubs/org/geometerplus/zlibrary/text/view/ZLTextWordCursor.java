// Stand-in for the reader's text engine (not served): a position in a chapter's text.
package org.geometerplus.zlibrary.text.view;

public class ZLTextWordCursor {
    private final int myOffset;
    private final int myLength;

    /** length -1 makes a null cursor (no text). */
    ZLTextWordCursor(int offset, int length) {
        myOffset = offset;
        myLength = length;
    }

    public int getOffset() {
        return myOffset;
    }

    public boolean isNull() {
        return myLength < 0;
    }

    public boolean isStartOfText() {
        return !isNull() && myOffset <= 0;
    }

    public boolean isEndOfText() {
        return !isNull() && myOffset >= myLength;
    }
}
