// Stand-in for the maker's com.km.* library (not served): external-storage state.
package com.km.util.env;

import android.os.Environment;

public class EnvironmentUtils {

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
