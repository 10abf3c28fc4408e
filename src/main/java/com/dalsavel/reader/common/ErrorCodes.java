package com.dalsavel.reader.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The user-facing text of the app's own error codes.
 */
public class ErrorCodes {
    /** No network connection. */
    public static final int NO_NETWORK = 100000;

    public static final Map<Integer, String> MESSAGES;

    static {
        Map<Integer, String> messages = new HashMap<>();
        messages.put(NO_NETWORK, "网络连接失败，请检查网络设置");
        MESSAGES = Collections.unmodifiableMap(messages);
    }
}
