package com.dalsavel.reader.data.model;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public interface IStorageManager {

    /**
     * Directory of the HTTP response cache.
     */
    File networkCachePath();
}
