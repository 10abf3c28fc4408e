/*
 * Wraps c_2 behind a one-time init and a token getter. getToken returns DEFAULT_VALUE until init
 * has run. Later init calls are ignored, so the first organization passed stays in effect.
 */
package com.dalsavel.reader.shumei;

import android.content.Context;

import com.g.a.c_2;

public class ShumeiManager {
    public static final String DEFAULT_VALUE = "";
    private static boolean initialized = false;

    public static void init(Context context, String organization) {
        // isEnabled always returns true, so only the initialized flag decides this.
        if (isEnabled() && !initialized) {
            c_2.a(context, organization);
            initialized = true;
        }
    }

    private static boolean isEnabled() {
        return true;
    }

    public static String getToken() {
        if (!isEnabled() || !initialized) {
            return DEFAULT_VALUE;
        } else {
            return c_2.a();
        }
    }
}
