/*
 * Supplies the reader's ad requests as Flowables, routing each ApiService call from adApiConnect
 * through the inherited mApiConnect.request. onCreate registers adApiConnect with the ad server's
 * base address, and onDestroy unregisters it.
 */
package com.dalsavel.reader.ad.model;

import io.reactivex.Flowable;

import com.google.gson.Gson;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.ad.model.api.AdServerApi;
import com.dalsavel.reader.ad.model.response.AdResponse;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.base.model.BaseModel;

import javax.inject.Inject;

public class AdModel extends BaseModel {
    @Inject
    AdApiConnect adApiConnect;
    @Inject
    Gson gson;

    /**
     * Empty because every field arrives by injection after construction.
     */
    @Inject
    public AdModel() {
    }

    public Flowable<ReaderAdResponse> getBookDetailAdResponse() {
        return this.mApiConnect.request(adApiConnect.getApiService().getBookDetailAdResponse());
    }

    public Flowable<ReaderAdResponse> getMyAdResponse() {
        return this.mApiConnect.request(adApiConnect.getApiService().getMyAdResponse());
    }

    public Flowable<AdResponse> getLoadingAdResponse() {
        return this.mApiConnect.request(adApiConnect.getApiService().getAdResponse());
    }

    @Override
    public void onCreate() {
        adApiConnect.register("https://ad-server.example/");
    }

    @Override
    public void onDestroy() {
        adApiConnect.unRegister();
    }
}
