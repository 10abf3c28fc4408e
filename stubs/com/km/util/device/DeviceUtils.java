// Stand-in for the maker's com.km.* library (not served): device facts from android.os.Build.
package com.km.util.device;

import android.os.Build;

public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
