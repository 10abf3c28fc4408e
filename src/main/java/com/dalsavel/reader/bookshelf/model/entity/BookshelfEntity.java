/*
 * Row model for the bookshelf list, holding either a stored book or an advertisement slot, told
 * apart by type. Each typed constructor fixes the type: the six-argument one yields a DB book with
 * a corner value, and the nine-argument one yields an AD entry with link, tag, slot position,
 * delete flag and statistical code. equals compares by bookId, and for ads also by slot position,
 * so list lookups can match entries built from different sources.
 */
package com.dalsavel.reader.bookshelf.model.entity;

import android.text.TextUtils;

public class BookshelfEntity{


    /**
     * Type value set by the book constructor; equals matches such entries by bookId alone.
     */
    public static final int BOOK_SHELF_BOOK_TYPE_DB = 1;

    /**
     * Type value set by the ad constructor; equals needs both bookId and positionAD to match.
     */
    public static final int BOOK_SHELF_BOOK_TYPE_AD = 2;

    private String bookId;
    private String imageUrl;
    private String title;
    private String chapter;
    private String tag;
    private String author;
    private int type;
    private int bookCorner;

    /**
     * Ad slot position; stays -1 for entries not built by the ad constructor.
     */
    private int positionAD = -1;

    private boolean isChoice;

    private String link;

    private boolean isADDelete;

    private String statistical_code;



    /**
     * Leaves type at 0, which matches neither constant, so equals falls back to identity until
     * setType is called.
     */
    public BookshelfEntity() {

    }

    /**
     * Book entries keep positionAD at -1 and link, tag and statistical_code at null.
     */
    public BookshelfEntity(String bookId, String imageUrl, String title, String chapter, String author, int bookCorner) {
        this.bookId = bookId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.chapter = chapter;
        this.author = author;
        this.type = BOOK_SHELF_BOOK_TYPE_DB;
        this.bookCorner = bookCorner;

    }

    public BookshelfEntity(String bookId, String imageUrl, String title, String chapter, String link, String tag, int positionAD,
                           boolean isDelete, String statistical_code) {
        this.bookId = bookId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.chapter = chapter;
        this.link = link;
        this.tag = tag;
        this.type = BOOK_SHELF_BOOK_TYPE_AD;
        this.positionAD = positionAD;
        this.isADDelete = isDelete;
        this.statistical_code = statistical_code;
    }

    public int getBookCorner() {
        return bookCorner;
    }

    public String getStatistical_code() {
        return statistical_code;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isADDelete() {
        return isADDelete;
    }

    public void setADDelete(boolean ADDelete) {
        isADDelete = ADDelete;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPositionAD() {
        return positionAD;
    }

    public void setPositionAD(int positionAD) {
        this.positionAD = positionAD;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }


        BookshelfEntity data = (BookshelfEntity) obj;

        // Entries of different types are never equal: Object.equals is identity, and the identical
        // case already returned true above.
        if (this.getType() != data.getType()) {
            return super.equals(obj);
        }

        if (this.getType() == BOOK_SHELF_BOOK_TYPE_AD) {
            // Example: two ads with bookId "7" at positions 3 and 5 differ, while at the same
            // position they match. A null bookId on this side always gives false.
            return this.positionAD == data.positionAD && this.bookId != null && this.bookId.equals(data.bookId);

        } else if (this.getType() == BOOK_SHELF_BOOK_TYPE_DB) {
            // A book with a null or empty bookId is equal only to itself, while books with bookId
            // "42" match whatever their titles or chapters.
            if (TextUtils.isEmpty(this.bookId)) {
                return super.equals(obj);
            } else {
                return this.bookId.equals(data.bookId);
            }

        } else {
            return super.equals(obj);
        }


    }

    @Override
    public String toString() {
        // bookCorner and statistical_code are left out of the text.
        return "BookshelfEntity{" +
                "bookId='" + bookId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", chapter='" + chapter + '\'' +
                ", tag='" + tag + '\'' +
                ", author='" + author + '\'' +
                ", type=" + type +
                ", positionAD=" + positionAD +
                ", isChoice=" + isChoice +
                ", link='" + link + '\'' +
                ", isADDelete=" + isADDelete +
                '}';
    }
}
