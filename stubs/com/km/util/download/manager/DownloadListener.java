// Stand-in for the maker's com.km.* library (not served): callbacks of a DownloadTask, on the main thread.
package com.km.util.download.manager;

import com.km.util.download.model.DownloadInfo;

public interface DownloadListener {

    void pending(DownloadInfo downloadInfo);

    void taskStart(DownloadInfo downloadInfo);

    void progress(DownloadInfo downloadInfo);

    void taskEnd(DownloadInfo downloadInfo);

    void taskError(DownloadInfo downloadInfo);

    void pause(DownloadInfo downloadInfo);

    void warn(DownloadInfo downloadInfo);
}
