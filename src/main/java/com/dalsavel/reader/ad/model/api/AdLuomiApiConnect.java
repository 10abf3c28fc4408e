/*
 * Deprecated connection wrapper typed to AdLuomiServerApi; it adds no code and relies on
 * BaseApiConnect for all behaviour.
 */
package com.dalsavel.reader.ad.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

/**
 * @deprecated 洛米Api
 */
@Deprecated
public class AdLuomiApiConnect extends BaseApiConnect<AdLuomiServerApi> {

    @Inject
    public AdLuomiApiConnect() {
    }
}
