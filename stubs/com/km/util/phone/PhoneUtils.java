// Stand-in for the maker's com.km.* library (not served): small text helpers (phone numbers, counts, clipboard).
package com.km.util.phone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;
import java.util.regex.Pattern;

public class PhoneUtils {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** Digits only. */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** Line breaks and runs of (full-width) spaces become one space; the ends are trimmed. */
    public static String formatDescription(String description) {
        if (description == null) {
            return "";
        }
        return description.replaceAll("[\\s\\u3000]+", " ").trim();
    }

    /** Up to 10000 gives "1w+", more gives whole units of 10000 ("25000" -> "2w+"); other text is returned unchanged. */
    public static String formatWordCount(String words) {
        try {
            long count = Long.parseLong(words.trim());
            return (count <= 10000 ? 1 : count / 10000) + "w+";
        } catch (RuntimeException e) {
            return words;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
