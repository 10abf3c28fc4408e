package com.dalsavel.reader.umengpush;

import java.util.Map;

/**
 * A pushed message as its JSON arrives (intent extra "body"): extra holds the links to open, by key.
 */
public class PushInfo {
    public Map<String, String> extra;
}
