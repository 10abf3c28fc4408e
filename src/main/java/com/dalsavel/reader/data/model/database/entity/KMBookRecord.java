package com.dalsavel.reader.data.model.database.entity;

/**
 * A reading-history row: the book and where it was left, one row per book.
 */
public class KMBookRecord {

    private String bookId;
    private String bookType;
    private String bookName;
    private String bookAuthor;
    private String bookImageLink;
    private String bookChapterId;
    private String bookChapterName;
    /** When it was last read, in ms. */
    private long recordTime;
    /** Whether the book is on the shelf now (filled in by the query). */
    private boolean inShelf;

    public KMBookRecord(String bookId, String bookType, String bookName, String bookAuthor, String bookImageLink,
                        String bookChapterId, String bookChapterName, long recordTime, boolean inShelf) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookImageLink = bookImageLink;
        this.bookChapterId = bookChapterId;
        this.bookChapterName = bookChapterName;
        this.recordTime = recordTime;
        this.inShelf = inShelf;
    }

    public String getBookId() {
        return bookId;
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

    public String getBookImageLink() {
        return bookImageLink;
    }

    public String getBookChapterId() {
        return bookChapterId;
    }

    public String getBookChapterName() {
        return bookChapterName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public boolean isInShelf() {
        return inShelf;
    }

    public void setInShelf(boolean inShelf) {
        this.inShelf = inShelf;
    }
}
