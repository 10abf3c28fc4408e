// Stand-in for the reader's text engine (not served): the screen settings of the reader.
package org.geometerplus.zlibrary.ui.android.library;

import org.geometerplus.zlibrary.core.options.ZLOption;

public class ZLAndroidLibrary {
    private static final ZLAndroidLibrary ourInstance = new ZLAndroidLibrary();

    public final ZLOption<Boolean> ShowStatusBarOption = new ZLOption<>("ShowStatusBar", false);
    /** 0 follows the system brightness; 1..100 is a level in percent. */
    public final ZLOption<Integer> ScreenDayBrightnessLevelOption = new ZLOption<>("DayBrightness", 0);
    public final ZLOption<Integer> ScreenNightBrightnessLevelOption = new ZLOption<>("NightBrightness", 0);

    public static ZLAndroidLibrary Instance() {
        return ourInstance;
    }
}
