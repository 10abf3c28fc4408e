package com.dalsavel.reader.bookstore.model.entity;

import java.util.List;

/**
 * A book as the bookstore, category, tag and search lists send it. A row with a link is a link
 * (ad) row: it opens the link instead of a detail page.
 */
public class BookstoreBookEntity {

    public String id;
    public String image_link;
    public String title;
    public String authors;
    public List<String> ptags;
    public String description;
    public String words;
    public String link;

    public String getDescription() {
        return description;
    }

    public String getWords() {
        return words;
    }
}
