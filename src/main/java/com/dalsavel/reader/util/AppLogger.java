/*
 * Thin static wrappers over android.util.Log; the ones taking a single message pass it through
 * String.valueOf, so a null is logged as the text "null".
 */
package com.dalsavel.reader.util;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "DalsavelReader";

    /**
     * Marks a spot in the code; logs nothing.
     */
    public static void noop() {
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logObject(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    /**
     * Arguments are joined with no separator: ("t", "id=", 5) logs "id=5".
     */
    public static void logWarning(String tag, Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg);
        }
        Log.w(tag, builder.toString());
    }

    public static void logErrorMessage(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logErrorFormat(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logErrorArgs(Object object) {
        // A Throwable is logged with its message and its stack trace; anything else only as text.
        if (object instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) object).getMessage()), (Throwable) object);
        } else {
            Log.e(TAG, String.valueOf(object));
        }
    }
}
