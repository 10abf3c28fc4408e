package com.dalsavel.reader.user.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

/**
 * The connection to the config endpoints (ConfigServerApi).
 */
public class ConfigApiConnect extends BaseApiConnect<ConfigServerApi> {

    public ConfigApiConnect() {
    }
}
