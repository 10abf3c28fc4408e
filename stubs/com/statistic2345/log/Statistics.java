// Plain stand-in for the 2345 statistics SDK, not the SDK: records nothing.
package com.statistic2345.log;

import android.content.Context;

public class Statistics {

    public static void onResume(Context context) {
    }
}
