/*
 * Places the HTTP response cache in "network" under the app's cache directory; the directory is
 * not created here.
 */
package com.dalsavel.reader.data.model;

import android.content.Context;

import java.io.File;

public class StorageManager implements IStorageManager {

    private final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }

    @Override
    public File networkCachePath() {
        return new File(context.getCacheDir(), "network");
    }
}
