package com.dalsavel.reader.data.model.cache;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The "general" cache: user session, config and UI state keys.
 */
public class GeneralCache extends PreferencesCache {

    public GeneralCache(Context context, Gson gson) {
        super(context, gson, "general_cache");
    }
}
