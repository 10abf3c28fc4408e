/*
 * Builds a fully injected AdModel on each get(). It constructs the model through the no-argument
 * constructor, then fills the five fields inherited from BaseModel through
 * BaseModel_MembersInjector and AdModel's own two fields through AdModel_MembersInjector. Every
 * get() returns a new AdModel and calls get() once on each of the seven providers. create takes
 * the providers in the same order as the constructor.
 */
package com.dalsavel.reader.ad.model;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class AdModel_Factory implements Factory<AdModel> {
    private final Provider<DatabaseRoom> mDatabaseRoomProvider;

    private final Provider<ApiConnect> mApiConnectProvider;

    private final Provider<ICacheManager> mGeneralCacheProvider;

    /**
     * The two ICacheManager providers differ only by position; passing them in the wrong order
     * compiles but swaps the general and other caches.
     */
    private final Provider<ICacheManager> mOtherCacheProvider;

    private final Provider<ApiService> mDefaultApiConnectProvider;

    private final Provider<AdApiConnect> adApiConnectProvider;

    private final Provider<Gson> gsonProvider;

    public AdModel_Factory(
            Provider<DatabaseRoom> mDatabaseRoomProvider,
            Provider<ApiConnect> mApiConnectProvider,
            Provider<ICacheManager> mGeneralCacheProvider,
            Provider<ICacheManager> mOtherCacheProvider,
            Provider<ApiService> mDefaultApiConnectProvider,
            Provider<AdApiConnect> adApiConnectProvider,
            Provider<Gson> gsonProvider) {
        this.mDatabaseRoomProvider = mDatabaseRoomProvider;
        this.mApiConnectProvider = mApiConnectProvider;
        this.mGeneralCacheProvider = mGeneralCacheProvider;
        this.mOtherCacheProvider = mOtherCacheProvider;
        this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
        this.adApiConnectProvider = adApiConnectProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * get() does not call onCreate on the returned model; only field injection happens here.
     */
    @Override
    public AdModel get() {
        AdModel instance = newAdModel();
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
        BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
        BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
        BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
        AdModel_MembersInjector.injectAdApiConnect(instance, adApiConnectProvider.get());
        AdModel_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
    }

    /**
     * Static shorthand for the constructor with an identical parameter order, so the same swap
     * risk for the two cache providers applies.
     */
    public static AdModel_Factory create(
            Provider<DatabaseRoom> mDatabaseRoomProvider,
            Provider<ApiConnect> mApiConnectProvider,
            Provider<ICacheManager> mGeneralCacheProvider,
            Provider<ICacheManager> mOtherCacheProvider,
            Provider<ApiService> mDefaultApiConnectProvider,
            Provider<AdApiConnect> adApiConnectProvider,
            Provider<Gson> gsonProvider) {
        return new AdModel_Factory(
                mDatabaseRoomProvider,
                mApiConnectProvider,
                mGeneralCacheProvider,
                mOtherCacheProvider,
                mDefaultApiConnectProvider,
                adApiConnectProvider,
                gsonProvider);
    }

    /**
     * Skips injection; a model from here has all seven fields null until something injects them.
     */
    public static AdModel newAdModel() {
        return new AdModel();
    }
}
