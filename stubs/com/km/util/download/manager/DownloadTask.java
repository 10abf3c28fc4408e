// Stand-in for the maker's com.km.* library (not served): downloads URLs to files with OkHttp on a background thread.
package com.km.util.download.manager;

import android.content.Context;

import com.km.util.app.ApkInstaller;
import com.km.util.download.model.DownloadInfo;
import com.km.util.thread.ThreadUtil;
import com.km.util.tool.TaskUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Every download of the process by URL, so one URL is fetched once at a time. */
    private static final Map<String, DownloadInfo> DOWNLOADS = new ConcurrentHashMap<>();
    /** Listeners by URL, shared by all tasks, so each hears the one running download of its URL. */
    private static final Map<String, List<DownloadListener>> LISTENERS = new ConcurrentHashMap<>();

    private final Context context;
    private volatile boolean autoInstall;

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The last known state of the URL's download (DownloadInfo.STATE_*), 0 when none ran. */
    public static int getState(String url) {
        DownloadInfo info = url == null ? null : DOWNLOADS.get(url);
        return info == null ? 0 : info.state;
    }

    /** When true, a finished download is handed to the system installer. */
    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void addListener(String url, DownloadListener listener) {
        if (url == null) {
            return;
        }
        List<DownloadListener> list = LISTENERS.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        for (List<DownloadListener> list : LISTENERS.values()) {
            list.remove(listener);
        }
    }

    /** Downloads url into dir/name; a download of the same URL already running is not started again. */
    public void download(final String url, String name, String dir) {
        final File target = new File(dir, name);
        final DownloadInfo info = new DownloadInfo(url, target.getAbsolutePath());
        if (url != null) {
            synchronized (DOWNLOADS) {
                DownloadInfo running = DOWNLOADS.get(url);
                if (running != null && running.state <= DownloadInfo.STATE_PROGRESS) {
                    return;
                }
                DOWNLOADS.put(url, info);
            }
        }
        report(info, DownloadInfo.STATE_PENDING);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(info, target);
                    report(info, DownloadInfo.STATE_COMPLETED);
                    if (autoInstall) {
                        ApkInstaller.installApk(context, target.getAbsolutePath());
                    }
                } catch (IOException | RuntimeException e) {
                    info.error = String.valueOf(e);
                    report(info, DownloadInfo.STATE_ERROR);
                }
            }
        });
    }

    private void fetch(DownloadInfo info, File target) throws IOException {
        Request request = new Request.Builder().url(info.url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            info.totalBytes = body.contentLength();
            report(info, DownloadInfo.STATE_STARTED);
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File part = new File(target.getPath() + ".part");
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.soFarBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        report(info, DownloadInfo.STATE_PROGRESS);
                    }
                }
            }
            if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                part.delete();
                throw new IOException("cannot write " + target);
            }
        }
    }

    /** Sets the state and tells the URL's listeners on the main thread. */
    private void report(final DownloadInfo info, final int state) {
        info.state = state;
        final List<DownloadListener> list = info.url == null ? null : LISTENERS.get(info.url);
        if (list == null || list.isEmpty()) {
            return;
        }
        TaskUtil.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : list) {
                    switch (state) {
                        case DownloadInfo.STATE_PENDING: listener.pending(info); break;
                        case DownloadInfo.STATE_STARTED: listener.taskStart(info); break;
                        case DownloadInfo.STATE_PROGRESS: listener.progress(info); break;
                        case DownloadInfo.STATE_COMPLETED: listener.taskEnd(info); break;
                        default: listener.taskError(info); break;
                    }
                }
            }
        });
    }
}
