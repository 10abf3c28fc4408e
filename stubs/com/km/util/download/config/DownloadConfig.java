// Stand-in for the maker's com.km.* library (not served): where KMDownloadService puts its files.
package com.km.util.download.config;

import android.os.Environment;

public class DownloadConfig {

    /** The public Download folder, with a trailing '/'. */
    public static String downloadPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
}
