// Stand-in for the reader's text engine (not served): a saved reading position in a book.
package org.geometerplus.fbreader.book;

public class Bookmark {
    private final String myChapterId;
    private final int myChapterIndex;
    private final int myOffset;
    private final long myTime;
    private final String myText;

    public Bookmark(String chapterId, int chapterIndex, int offset, long time, String text) {
        myChapterId = chapterId;
        myChapterIndex = chapterIndex;
        myOffset = offset;
        myTime = time;
        myText = text;
    }

    public String getChapterId() {
        return myChapterId;
    }

    public int getChapterIndex() {
        return myChapterIndex;
    }

    /** Where the marked page starts in its chapter's text. */
    public int getOffset() {
        return myOffset;
    }

    public long getTime() {
        return myTime;
    }

    /** The first words of the marked page. */
    public String getText() {
        return myText;
    }
}
