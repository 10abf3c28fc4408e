package com.dalsavel.reader.ad;

import com.dalsavel.reader.app.MainApplication;

public class NightModeUtils {


    /**
     * Night mode is on if the reading background is one of two dark presets or the night flag is
     * set.
     */
    public static boolean isNightMode() {
        String defaultBrown = MainApplication.mApplicationComponent.getGeneralCache().getString("bg_value", "");
        boolean isNightMode = "defaultBrown".equals(defaultBrown) || "defaultNewDark".equals(defaultBrown) || MainApplication.mApplicationComponent.getGeneralCache().getBoolean("mEnableNight", false);
        return isNightMode;
    }
}
