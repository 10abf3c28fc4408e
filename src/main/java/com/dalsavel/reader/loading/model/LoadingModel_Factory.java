/*
 * Builds LoadingModel instances for injection. get creates the object with the no-arg constructor
 * and then fills its fields: first the five base fields through BaseModel_MembersInjector, then
 * LoadingModel's own four through LoadingModel_MembersInjector. Every get call asks each provider
 * again and returns a new LoadingModel, so whether dependencies are shared depends on the
 * providers' scopes.
 */
package com.dalsavel.reader.loading.model;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.user.model.api.ConfigApiConnect;

import javax.inject.Provider;

public final class LoadingModel_Factory implements Factory<LoadingModel> {
    private final Provider<DatabaseRoom> mDatabaseRoomProvider;

    private final Provider<ApiConnect> mApiConnectProvider;

    /**
     * Two providers share the ICacheManager type and are told apart only by position, in the
     * constructor, in create and in get. Swapping them swaps the general and other caches with no
     * error.
     */
    private final Provider<ICacheManager> mGeneralCacheProvider;

    private final Provider<ICacheManager> mOtherCacheProvider;

    /**
     * Typed as ApiService and passed to injectMDefaultApiConnect in get.
     */
    private final Provider<ApiService> mDefaultApiConnectProvider;

    private final Provider<ConfigApiConnect> mConfigApiConnectProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<BookProxyManager> mBookProxyManagerProvider;

    public LoadingModel_Factory(
            Provider<DatabaseRoom> mDatabaseRoomProvider,
            Provider<ApiConnect> mApiConnectProvider,
            Provider<ICacheManager> mGeneralCacheProvider,
            Provider<ICacheManager> mOtherCacheProvider,
            Provider<ApiService> mDefaultApiConnectProvider,
            Provider<ConfigApiConnect> mConfigApiConnectProvider,
            Provider<Context> mContextProvider,
            Provider<Gson> mGsonProvider,
            Provider<BookProxyManager> mBookProxyManagerProvider) {
        this.mDatabaseRoomProvider = mDatabaseRoomProvider;
        this.mApiConnectProvider = mApiConnectProvider;
        this.mGeneralCacheProvider = mGeneralCacheProvider;
        this.mOtherCacheProvider = mOtherCacheProvider;
        this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
        this.mConfigApiConnectProvider = mConfigApiConnectProvider;
        this.mContextProvider = mContextProvider;
        this.mGsonProvider = mGsonProvider;
        this.mBookProxyManagerProvider = mBookProxyManagerProvider;
    }

    /**
     * Fields are assigned only after construction, so LoadingModel's constructor cannot use them,
     * and onCreate and the other methods must run after get returns. Base fields go in first, then
     * the LoadingModel fields; nothing in between reads them.
     */
    @Override
    public LoadingModel get() {
        LoadingModel instance = newLoadingModel();
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
        BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
        BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
        BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider
                .get());
        LoadingModel_MembersInjector.injectMConfigApiConnect(instance, mConfigApiConnectProvider
                .get());
        LoadingModel_MembersInjector.injectMContext(instance, mContextProvider.get());
        LoadingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        LoadingModel_MembersInjector.injectMBookProxyManager(instance, mBookProxyManagerProvider
                .get());
        return instance;
    }

    /**
     * Passes its arguments to the constructor in the same order, so callers must give the general
     * cache provider before the other cache provider.
     */
    public static LoadingModel_Factory create(
            Provider<DatabaseRoom> mDatabaseRoomProvider,
            Provider<ApiConnect> mApiConnectProvider,
            Provider<ICacheManager> mGeneralCacheProvider,
            Provider<ICacheManager> mOtherCacheProvider,
            Provider<ApiService> mDefaultApiConnectProvider,
            Provider<ConfigApiConnect> mConfigApiConnectProvider,
            Provider<Context> mContextProvider,
            Provider<Gson> mGsonProvider,
            Provider<BookProxyManager> mBookProxyManagerProvider) {
        return new LoadingModel_Factory(
                mDatabaseRoomProvider,
                mApiConnectProvider,
                mGeneralCacheProvider,
                mOtherCacheProvider,
                mDefaultApiConnectProvider,
                mConfigApiConnectProvider,
                mContextProvider,
                mGsonProvider,
                mBookProxyManagerProvider);
    }

    /**
     * Constructs without injection, so LoadingModel's own injected fields are still null on the
     * returned object.
     */
    public static LoadingModel newLoadingModel() {
        return new LoadingModel();
    }
}
