/*
 * Injects the seven dependencies of an AdModel that already exists, in the same order as
 * AdModel_Factory: the five BaseModel fields through BaseModel_MembersInjector, then adApiConnect
 * and gson. The two static inject methods write AdModel's package-visible fields directly and are
 * also what AdModel_Factory calls, so renaming or hiding those fields breaks both classes.
 */
package com.dalsavel.reader.ad.model;

import dagger.MembersInjector;

import com.google.gson.Gson;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class AdModel_MembersInjector implements MembersInjector<AdModel> {
    private final Provider<DatabaseRoom> mDatabaseRoomProvider;

    private final Provider<ApiConnect> mApiConnectProvider;

    private final Provider<ICacheManager> mGeneralCacheProvider;

    /**
     * Same type as mGeneralCacheProvider and told apart only by position, so the argument order in
     * create and the constructor must match the field meaning.
     */
    private final Provider<ICacheManager> mOtherCacheProvider;

    private final Provider<ApiService> mDefaultApiConnectProvider;

    private final Provider<AdApiConnect> adApiConnectProvider;

    private final Provider<Gson> gsonProvider;

    public AdModel_MembersInjector(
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
     * Returns the injector typed as MembersInjector; the parameters follow the constructor's
     * order.
     */
    public static MembersInjector<AdModel> create(
            Provider<DatabaseRoom> mDatabaseRoomProvider,
            Provider<ApiConnect> mApiConnectProvider,
            Provider<ICacheManager> mGeneralCacheProvider,
            Provider<ICacheManager> mOtherCacheProvider,
            Provider<ApiService> mDefaultApiConnectProvider,
            Provider<AdApiConnect> adApiConnectProvider,
            Provider<Gson> gsonProvider) {
        return new AdModel_MembersInjector(
                mDatabaseRoomProvider,
                mApiConnectProvider,
                mGeneralCacheProvider,
                mOtherCacheProvider,
                mDefaultApiConnectProvider,
                adApiConnectProvider,
                gsonProvider);
    }

    /**
     * Calls get() on every provider once per injection and overwrites each field, so injecting the
     * same model twice replaces its earlier values.
     */
    @Override
    public void injectMembers(AdModel instance) {
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
        BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
        BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
        BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
        injectAdApiConnect(instance, adApiConnectProvider.get());
        injectGson(instance, gsonProvider.get());
    }

    /**
     * Writes the value as given, with no null check; a null argument leaves the field null.
     */
    public static void injectAdApiConnect(AdModel instance, AdApiConnect adApiConnect) {
        instance.adApiConnect = adApiConnect;
    }

    public static void injectGson(AdModel instance, Gson gson) {
        instance.gson = gson;
    }
}
