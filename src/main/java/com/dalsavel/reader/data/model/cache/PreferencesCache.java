/*
 * Implements ICacheManager over one SharedPreferences file. Typed getters and setters map straight
 * onto it, and objects pass through Gson as JSON strings. A single preference-change listener,
 * registered in the constructor, hands each changed key to every registered CacheListener. Writes
 * use apply, so they land in memory at once and reach disk in the background.
 */
package com.dalsavel.reader.data.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ICacheManager over one SharedPreferences file; objects are stored as JSON with the given Gson.
 */
public class PreferencesCache implements ICacheManager {

    private final SharedPreferences preferences;
    private final Gson gson;
    /**
     * Copy-on-write, so a listener may register or unregister during a callback without disturbing
     * the loop in progress.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    // SharedPreferences keeps its listeners weakly, so this one is held here.
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    for (CacheListener listener : listeners) {
                        listener.onCacheChanged(PreferencesCache.this, key);
                    }
                }
            };

    public PreferencesCache(Context context, Gson gson, String fileName) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        this.gson = gson;
        // Registered once per instance, so each CacheListener gets one call per changed key.
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void saveData(String key, Object value) {
        saveString(key, gson.toJson(value));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(String key, Class<?> rawType, Class<?>... typeArgs) {
        // The key must hold a string, as saveData writes; SharedPreferences throws
        // ClassCastException for a key stored as another type.
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // For example, getData(key, List.class, String.class) reads List<String>; with no typeArgs
        // the raw class alone is used.
        Type type = typeArgs.length == 0 ? rawType : TypeToken.getParameterized(rawType, typeArgs).getType();
        try {
            return (T) gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        // Each call returns a new Editor whose changes take effect only when the caller applies or
        // commits them; the change listener then reports them.
        return preferences.edit();
    }

    @Override
    public Gson getGson() {
        return gson;
    }

    @Override
    public void registerCacheChangeListener(CacheListener listener) {
        // Duplicates, compared with equals, are skipped so a listener is not called twice per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterCacheChangeListener(CacheListener listener) {
        listeners.remove(listener);
    }
}
