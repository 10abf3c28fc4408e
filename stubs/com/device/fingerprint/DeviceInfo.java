// Plain stand-in for the device-fingerprint SDK, not the SDK: the device id is the Android ID.
package com.device.fingerprint;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    /**
     * The Android ID of the running application's device, or "" when there is none.
     */
    public static String getDeviceId() {
        Context context = currentApplication();
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Callers pass no context, so the application is asked of the framework.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
