// Stand-in for the maker's com.km.* library (not served): date formatting and today's bounds in the default time zone.
package com.km.util.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static Calendar todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Unix seconds of today's 00:00:00. */
    public static long getTodayStartSeconds() {
        return todayStart().getTimeInMillis() / 1000;
    }

    /** Unix seconds of today's 23:59:59 (inclusive end). */
    public static long getTodayEndSeconds() {
        Calendar c = todayStart();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000 - 1;
    }

    /** The instant given in milliseconds, in the pattern. */
    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Today plus dayOffset days (0 = today), in the pattern. */
    public static String formatDate(int dayOffset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return formatDate(pattern, c.getTimeInMillis());
    }
}
