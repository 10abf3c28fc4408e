package com.dalsavel.reader.data.model.file;

/**
 * Unpacks downloaded book archives. The app component hands out one instance; no screen of this
 * build unpacks an archive yet.
 */
public class BookUnZipManager {
}
