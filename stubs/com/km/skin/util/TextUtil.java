// Stand-in for the maker's com.km.* library (not served): text checks.
package com.km.skin.util;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
