package com.dalsavel.reader.home.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

/**
 * The home screen's service (screen popup data), registered by HomeModel.
 */
public class HomeApiConnect extends BaseApiConnect<HomeServiceApi> {

    @Inject
    public HomeApiConnect() {
    }
}
