// Stand-in for the maker's com.km.* library (not served): entry point of the downloader (DownloadTask) for the app.
package com.km.util.download.service;

import android.content.Context;

import com.km.util.download.config.DownloadConfig;
import com.km.util.download.manager.DownloadTask;
import com.km.util.download.model.DownloadInfo;

import java.io.File;

public class KMDownloadService {

    private static KMDownloadService instance;

    private final DownloadTask task;

    private KMDownloadService(Context context) {
        task = new DownloadTask(context);
    }

    public static synchronized KMDownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new KMDownloadService(context);
        }
        return instance;
    }

    /** A task of its own (own listeners and auto-install flag) for the caller. */
    public static DownloadTask getDownloadTask(Context context) {
        return new DownloadTask(context);
    }

    /** Downloads url into DownloadConfig.downloadPath under the given name. */
    public void download(String url, String name) {
        task.download(url, name, DownloadConfig.downloadPath);
    }

    /** DownloadInfo.STATE_* of the URL's download in this process; COMPLETED for a file already at path; else 0. */
    public int getDownloadState(String url, String path) {
        int state = DownloadTask.getState(url);
        if (state == 0 && path != null && new File(path).isFile()) {
            return DownloadInfo.STATE_COMPLETED;
        }
        return state;
    }
}
