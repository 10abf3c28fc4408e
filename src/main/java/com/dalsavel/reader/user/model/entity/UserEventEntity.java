/*
 * Holds one user event in private fields that only setters fill, with no getters. Whatever sends
 * the event reads the fields themselves, so the snake_case field names, not the setter names, are
 * the ones that can reach the request. Renaming a field can change what is sent.
 */
package com.dalsavel.reader.user.model.entity;

/**
 * A user event (e.g. "reader": a span of reading) uploaded to the server.
 */
public class UserEventEntity {
    private long timestamp;
    private String event_name;
    private String content_type;
    private String publisher_id;
    private String content_id;
    private String book_id;
    private String refer_id;
    /** Seconds. */
    private long read_begin_at;
    /**
     * The end of the reading span that starts at read_begin_at.
     */
    private long read_end_at;
    /** Milliseconds. */
    private long watch_length;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.event_name = eventName;
    }

    public void setContentType(String contentType) {
        this.content_type = contentType;
    }

    public void setPublisherId(String publisherId) {
        this.publisher_id = publisherId;
    }

    public void setContentId(String contentId) {
        this.content_id = contentId;
    }

    public void setBookId(String bookId) {
        this.book_id = bookId;
    }

    public void setReferId(String referId) {
        this.refer_id = referId;
    }

    /**
     * These two setters keep their fields' snake_case, unlike the other setters.
     */
    public void setRead_begin_at(long readBeginAt) {
        this.read_begin_at = readBeginAt;
    }

    public void setRead_end_at(long readEndAt) {
        this.read_end_at = readEndAt;
    }

    /**
     * watch_length is in milliseconds, while read_begin_at is in seconds. A 60-second span is
     * stored here as 60000.
     */
    public void setWatchLength(long watchLength) {
        this.watch_length = watchLength;
    }
}
