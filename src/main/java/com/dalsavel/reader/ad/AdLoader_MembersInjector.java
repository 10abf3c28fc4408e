/*
 * Fills the five dependency fields of an existing AdLoader from the providers handed to the
 * constructor. injectMembers hands off to injectFields, which calls get() on each provider once,
 * in a fixed order, and passes each result to one static setter per field. The setters write the
 * fields directly, so they also work for callers that already hold the values, and they depend on
 * AdLoader keeping those fields reachable from this package.
 */
package com.dalsavel.reader.ad;

import com.google.gson.Gson;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.ad.model.api.AdLuomiApiConnect;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.network.ApiConnect;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects fields into AdLoader. Fields are written directly, so they must stay visible within this
 * package.
 */
public final class AdLoader_MembersInjector implements MembersInjector<AdLoader> {
    private final Provider<Gson> gsonProvider;

    private final Provider<ICacheManager> cacheManagerProvider;

    private final Provider<ApiConnect> networkApiProvider;

    private final Provider<AdApiConnect> adApiConnectProvider;

    private final Provider<AdLuomiApiConnect> adLuomiApiConnectProvider;

    /**
     * Only stores the providers; no provider is asked for a value until an instance is injected.
     */
    public AdLoader_MembersInjector(
            Provider<Gson> gsonProvider,
            Provider<ICacheManager> cacheManagerProvider,
            Provider<ApiConnect> networkApiProvider,
            Provider<AdApiConnect> adApiConnectProvider,
            Provider<AdLuomiApiConnect> adLuomiApiConnectProvider) {
        this.gsonProvider = gsonProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.networkApiProvider = networkApiProvider;
        this.adApiConnectProvider = adApiConnectProvider;
        this.adLuomiApiConnectProvider = adLuomiApiConnectProvider;
    }

    /**
     * Static shorthand for the constructor with the same parameter order; each parameter has a
     * different type, so a swapped argument fails to compile.
     */
    public static MembersInjector<AdLoader> create(
            Provider<Gson> gsonProvider,
            Provider<ICacheManager> cacheManagerProvider,
            Provider<ApiConnect> networkApiProvider,
            Provider<AdApiConnect> adApiConnectProvider,
            Provider<AdLuomiApiConnect> adLuomiApiConnectProvider) {
        return new AdLoader_MembersInjector(
                gsonProvider, cacheManagerProvider, networkApiProvider, adApiConnectProvider, adLuomiApiConnectProvider);
    }

    @Override
    public void injectMembers(AdLoader instance) {
        injectFields(instance);
    }

    /**
     * Each call asks every provider for a value again, so whether two injected loaders share an
     * object depends on how each provider is bound.
     */
    public void injectFields(AdLoader instance) {
        setGson(instance, gsonProvider.get());
        setCacheManager(instance, cacheManagerProvider.get());
        setNetworkApi(instance, networkApiProvider.get());
        setAdApiConnect(instance, adApiConnectProvider.get());
        setAdLuomiApiConnect(instance, adLuomiApiConnectProvider.get());
    }

    public static void setGson(AdLoader instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setCacheManager(AdLoader instance, ICacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    /**
     * The value lands in the requestManager field, not in a field named networkApi, so a rename on
     * either side must keep this mapping.
     */
    public static void setNetworkApi(AdLoader instance, ApiConnect networkApi) {
        instance.requestManager = networkApi;
    }

    public static void setAdApiConnect(AdLoader instance, AdApiConnect adApiConnect) {
        instance.adApiConnect = adApiConnect;
    }

    public static void setAdLuomiApiConnect(AdLoader instance, AdLuomiApiConnect adLuomiApiConnect) {
        // The AdLuomiApiConnect value goes to the field named luomiApiConnect.
        instance.luomiApiConnect = adLuomiApiConnect;
    }
}
