package com.dalsavel.reader.app;

import com.dalsavel.reader.util.AppLogger;

/**
 * Follows the start-up: whether the home screen is up and whether the delayed config has come.
 */
public class AppStartupManager {
    private static final AppStartupManager INSTANCE = new AppStartupManager();
    private boolean homeCreated;
    private boolean configUpdated;

    public static AppStartupManager getInstance() {
        return INSTANCE;
    }

    public void onHomeCreated() {
        homeCreated = true;
        AppLogger.logWithTag("AppStartupManager", "home created, config updated: " + configUpdated);
    }

    public void onConfigUpdated() {
        configUpdated = true;
        AppLogger.logWithTag("AppStartupManager", "config updated, home created: " + homeCreated);
    }
}
