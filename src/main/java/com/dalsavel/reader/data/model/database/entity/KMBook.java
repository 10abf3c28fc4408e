/*
 * A mutable value for one row of the books table, and Serializable, so it can go through Java
 * serialization. Three constructors fill it. The full one sets every column. The ten-argument one
 * adds defaults for version, badge and last chapter. The seven-argument one builds a
 * not-yet-opened book from catalog strings. Only the current chapter id and name, the timestamp
 * and the badge have setters; everything else is fixed at construction.
 */
package com.dalsavel.reader.data.model.database.entity;

import java.io.Serializable;

/**
 * A book as the app keeps it: a shelf row, and the book handed to the reader.
 */
public class KMBook implements Serializable {

    private String bookId;
    private String bookUrlId;
    private String bookType;
    private String bookName;
    private String bookAuthor;
    private String bookChapterId;
    private String bookChapterName;
    private String bookImageLink;
    /** Last read or added, in ms; the shelf is sorted by it, newest first. */
    private long bookTimestamp;
    /** File of a local book, "" otherwise. */
    private String bookPath;
    /** Catalog version (chapter_ver). */
    private int bookVersion;
    /** 1 shows the "updated" badge on the shelf. */
    private int bookCorner;
    /**
     * The catalog's latest chapter id as given to the seven-argument constructor; empty when the
     * ten-argument one is used.
     */
    private String bookLastChapterId;

    public KMBook(String bookId, String bookUrlId, String bookType, String bookName, String bookAuthor,
                  String bookChapterId, String bookChapterName, String bookImageLink, long bookTimestamp,
                  String bookPath, int bookVersion, int bookCorner, String bookLastChapterId) {
        this.bookId = bookId;
        this.bookUrlId = bookUrlId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookChapterId = bookChapterId;
        this.bookChapterName = bookChapterName;
        this.bookImageLink = bookImageLink;
        this.bookTimestamp = bookTimestamp;
        this.bookPath = bookPath;
        this.bookVersion = bookVersion;
        this.bookCorner = bookCorner;
        this.bookLastChapterId = bookLastChapterId;
    }

    public KMBook(String bookId, String bookUrlId, String bookType, String bookName, String bookAuthor,
                  String bookChapterId, String bookChapterName, String bookImageLink, long bookTimestamp,
                  String bookPath) {
        // Defaults are version 0, corner 0 (no badge) and an empty last chapter id.
        this(bookId, bookUrlId, bookType, bookName, bookAuthor, bookChapterId, bookChapterName, bookImageLink,
                bookTimestamp, bookPath, 0, 0, "");
    }

    /**
     * A book not opened yet; a non-numeric chapterVer counts as 0.
     */
    public KMBook(String bookId, String bookType, String bookName, String bookAuthor, String bookImageLink,
                  String chapterVer, String latestChapterId) {
        // bookUrlId becomes "0", the current chapter id and name are empty, and the timestamp is
        // 0. The path is empty, the value the field comment gives non-local books.
        this(bookId, "0", bookType, bookName, bookAuthor, "", "", bookImageLink, 0L, "",
                parseVersion(chapterVer), 0, latestChapterId);
    }

    /**
     * Integer.parseInt accepts only an optional sign and digits. "12" gives 12, while null, "", "
     * 12" and "1.5" all throw NumberFormatException and so give 0.
     */
    private static int parseVersion(String chapterVer) {
        try {
            return Integer.parseInt(chapterVer);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookUrlId() {
        return bookUrlId;
    }

    public String getBookType() {
        return bookType;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookChapterId() {
        return bookChapterId;
    }

    public void setBookChapterId(String bookChapterId) {
        this.bookChapterId = bookChapterId;
    }

    public String getBookChapterName() {
        return bookChapterName;
    }

    public void setBookChapterName(String bookChapterName) {
        this.bookChapterName = bookChapterName;
    }

    public String getBookImageLink() {
        return bookImageLink;
    }

    public long getBookTimestamp() {
        return bookTimestamp;
    }

    public void setBookTimestamp(long bookTimestamp) {
        this.bookTimestamp = bookTimestamp;
    }

    public String getBookPath() {
        return bookPath;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public int getBookCorner() {
        return bookCorner;
    }

    public void setBookCorner(int bookCorner) {
        this.bookCorner = bookCorner;
    }

    public String getBookLastChapterId() {
        return bookLastChapterId;
    }
}
