package com.dalsavel.reader.loading.model.entity;

/**
 * The book bundled with the APK: the first line of META-INF/BOOKSCONF, read by Gson in
 * LoadingModel. gender is the reader gender saved as "local_gender".
 */
public class PresentBookEntity {
    public String book_id;
    public String book_type;
    public String title;
    public String author;
    public String image_link;
    public String chapter_ver;
    public String latest_chapter_id;
    public String gender;
}
