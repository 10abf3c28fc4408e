package com.dalsavel.reader.data.model.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value cache of the app, kept in one preferences file.
 */
public interface ICacheManager {

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void saveString(String key, String value);

    void saveInt(String key, int value);

    void saveBoolean(String key, boolean value);

    /**
     * Stores the value as JSON.
     */
    void saveData(String key, Object value);

    /**
     * Reads a value stored by saveData, as rawType or as rawType&lt;typeArgs&gt; (e.g. List, String).
     * Returns null when the key is absent or its JSON does not fit the type.
     */
    <T> T getData(String key, Class<?> rawType, Class<?>... typeArgs);

    void remove(String key);

    SharedPreferences.Editor getEditor();

    Gson getGson();

    void registerCacheChangeListener(CacheListener listener);

    void unRegisterCacheChangeListener(CacheListener listener);

    /**
     * Told, on the main thread, of every key whose value a write changed (whichever way it was
     * written, including through getEditor()).
     */
    interface CacheListener {
        void onCacheChanged(ICacheManager cacheManager, String key);
    }
}
