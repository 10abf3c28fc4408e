// Plain stand-in for the Shumei device SDK entry (the callers' obfuscated name), not the SDK: the device id is the Android ID.
package com.g.a;

import android.content.Context;
import android.provider.Settings;

public class c_2 {
    private static volatile String deviceId = "";

    /**
     * Reads the device id; it stays "" when the device has no Android ID.
     */
    public static void a(Context context, String organization) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
    }

    public static String a() {
        return deviceId;
    }
}
