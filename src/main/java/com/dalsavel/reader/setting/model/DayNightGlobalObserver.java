package com.dalsavel.reader.setting.model;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the night-mode state (general cache key "mEnableNight") and tells the registered views
 * when it changes; they read the new state from the cache.
 */
public class DayNightGlobalObserver {
    private static final DayNightGlobalObserver INSTANCE = new DayNightGlobalObserver();
    private final List<NightChangeObserver> observers = new CopyOnWriteArrayList<>();

    public static DayNightGlobalObserver getInstance() {
        return INSTANCE;
    }

    private static ICacheManager cache() {
        return MainApplication.mApplicationComponent.getGeneralCache();
    }

    public void registerNightChangeObserver(NightChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterNightChangeObserver(NightChangeObserver observer) {
        observers.remove(observer);
    }

    public boolean isEnableNight() {
        return cache().getBoolean("mEnableNight", false);
    }

    /** Saves the state first, then tells every observer. */
    public void notifyNightChange(boolean enableNight) {
        cache().saveBoolean("mEnableNight", enableNight);
        for (NightChangeObserver observer : observers) {
            observer.onNightChanged();
        }
    }

    public interface NightChangeObserver {
        void onNightChanged();
    }
}
