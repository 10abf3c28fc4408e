// Stand-in for the maker's com.km.* library (not served): posts work to the main thread.
package com.km.util.tool;

import android.os.Handler;
import android.os.Looper;

public class TaskUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
