package com.dalsavel.reader.user.model;

import com.dalsavel.reader.app.MainApplication;

/**
 * Values of the daily config that LoadingModel keeps in the general cache.
 */
public class ConfigModel {

    /** The task centre page. */
    public static String getTaskUrl() {
        return MainApplication.mApplicationComponent.getGeneralCache().getString("KEY_TASK_URL", "");
    }
}
