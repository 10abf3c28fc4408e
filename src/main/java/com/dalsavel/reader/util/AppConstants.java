package com.dalsavel.reader.util;

import android.os.Environment;

public class AppConstants {

    public static class StoragePaths {
        /**
         * The external storage root; callers add the app folder "/Kmzxsreader" themselves.
         */
        public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        /**
         * Ends with a separator, since callers append file names directly.
         */
        public static final String IMAGE_DIR = EXTERNAL_STORAGE_PATH + "/Kmzxsreader/image/";
        /**
         * No trailing separator; callers append "/" + file name.
         */
        public static final String APKS_DIR = EXTERNAL_STORAGE_PATH + "/Kmzxsreader/apk";
    }

    public static class ReaderConstants {
        /**
         * Used by the reader popups as a delay in ms: the hide animation plays before the window
         * goes away.
         */
        public static final int MAX_PAGE_COUNT = 200;
    }

    public static class LimitConstants {
        /**
         * Used by the reader menu as a delay in ms before its window is hidden.
         */
        public static final int DEFAULT_LIMIT = 250;
    }

    public static class NetworkConstants {
        /**
         * Marks the app's web views: appended to their user agent, and added as a query parameter
         * by CommonMethod.buildWebviewUrl.
         */
        public static final String WEBVIEW_VERSION_PARAM = "webview_version=1";

        /**
         * The setting (a system property) naming the server that every request is sent to,
         * whatever host it names; unset keeps each request's own host.
         */
        public static final String SERVER_URL_SETTING = "reader.server";
    }
}
