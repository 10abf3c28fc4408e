// Stand-in for the reader's text engine (not served): the plain text of one chapter, its title first.
package org.geometerplus.zlibrary.text.model;

public class ZLTextModel {
    public final int ChapterIndex;
    public final String ChapterId;
    public final String Title;
    private final String myText;

    /** content holds paragraphs separated by '\n'. */
    public ZLTextModel(int chapterIndex, String chapterId, String title, String content) {
        ChapterIndex = chapterIndex;
        ChapterId = chapterId;
        Title = title == null ? "" : title;
        myText = Title + "\n" + (content == null ? "" : content);
    }

    /** The title (one paragraph), then the content. */
    public String getText() {
        return myText;
    }

    public int getTitleLength() {
        return Title.length();
    }
}
