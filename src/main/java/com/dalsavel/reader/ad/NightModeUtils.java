/*
 * Reports night mode when the stored bg_value is one of two dark themes or the cached mEnableNight
 * flag is true.
 */
package com.dalsavel.reader.ad;

import com.dalsavel.reader.app.MainApplication;

public class NightModeUtils {


    public static boolean isNightMode() {
        String bgValue = MainApplication.mApplicationComponent.getGeneralCache().getString("bg_value", "");
        return "defaultBrown".equals(bgValue) || "defaultNewDark".equals(bgValue) || MainApplication.mApplicationComponent.getGeneralCache().getBoolean("mEnableNight", false);
    }
}
