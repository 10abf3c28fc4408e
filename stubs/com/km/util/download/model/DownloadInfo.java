// Stand-in for the maker's com.km.* library (not served): the state of one download, handed to DownloadListener.
package com.km.util.download.model;

public class DownloadInfo {

    public static final int STATE_PENDING = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_PROGRESS = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;

    public final String url;
    public final String path;
    public volatile int state;
    public volatile long soFarBytes;
    public volatile long totalBytes = -1;
    public volatile String error;

    public DownloadInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", path=" + path + ", state=" + state + ", " + soFarBytes + "/" + totalBytes
                + (error == null ? "" : ", error=" + error) + "}";
    }
}
