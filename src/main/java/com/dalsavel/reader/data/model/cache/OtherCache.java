package com.dalsavel.reader.data.model.cache;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The "other" cache, a preferences file of its own.
 */
public class OtherCache extends PreferencesCache {

    public OtherCache(Context context, Gson gson) {
        super(context, gson, "other_cache");
    }
}
