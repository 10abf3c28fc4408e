package com.dalsavel.reader.ad.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

/**
 * The ad server's API (AdServerApi); AdModel registers it in onCreate.
 */
public class AdApiConnect extends BaseApiConnect<AdServerApi> {

    @Inject
    public AdApiConnect() {
    }
}
