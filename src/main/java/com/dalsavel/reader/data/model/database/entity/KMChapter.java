/*
 * An immutable value for one row of the chapters table. ChapterProxyManager builds it from cursor
 * rows and reads its getters to write rows back, taking the book id from its own argument rather
 * than from this object.
 */
package com.dalsavel.reader.data.model.database.entity;

import java.io.Serializable;

/**
 * One catalog entry of a book; chapterSort orders the catalog.
 */
public class KMChapter implements Serializable {

    private String bookId;
    private String chapterId;
    private String chapterName;
    private int chapterSort;

    public KMChapter(String bookId, String chapterId, String chapterName, int chapterSort) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterSort = chapterSort;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterSort() {
        return chapterSort;
    }
}
