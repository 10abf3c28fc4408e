/*
 * Three public entry points differ only in duration or in reading the text from a string resource.
 * All of them go through show, which drops empty text and picks the thread.
 */
package com.dalsavel.reader.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsavel.reader.app.MainApplication;

/**
 * Toasts on the application context. Calls from other threads are moved to the main thread.
 */
public class ToastHelper {

    public static void showShortText(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortResource(int resId) {
        show(MainApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    private static void show(final String text, final int duration) {
        // A resource that resolves to an empty string is dropped here too.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is made at once; from any other thread it is posted to the
        // main looper and shows after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApplication.getContext(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainApplication.getContext(), text, duration).show();
                }
            });
        }
    }
}
