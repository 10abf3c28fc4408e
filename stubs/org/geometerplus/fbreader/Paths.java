// Stand-in for the reader's text engine (not served): where the engine's device facts come from.
package org.geometerplus.fbreader;

import android.content.Context;

import org.geometerplus.zlibrary.core.util.SystemInfo;

public class Paths {
    public static SystemInfo systemInfo(Context context) {
        return new SystemInfo();
    }
}
