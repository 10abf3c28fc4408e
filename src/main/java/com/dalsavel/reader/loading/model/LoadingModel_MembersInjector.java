/*
 * Fills the injected fields of a LoadingModel that already exists. injectMembers takes one value
 * from each of nine providers and assigns them in a fixed order: the five base fields through
 * BaseModel_MembersInjector, then the four LoadingModel fields through this class's static
 * methods. LoadingModel_Factory.get calls those same static methods, so both creation and later
 * injection share one set of assignments.
 */
package com.dalsavel.reader.loading.model;

import android.content.Context;

import dagger.MembersInjector;

import com.google.gson.Gson;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.user.model.api.ConfigApiConnect;

import javax.inject.Provider;

public final class LoadingModel_MembersInjector implements MembersInjector<LoadingModel> {
    private final Provider<DatabaseRoom> mDatabaseRoomProvider;

    private final Provider<ApiConnect> mApiConnectProvider;

    /**
     * As in the factory, the two ICacheManager providers differ only by their position in the
     * parameter lists, and the general cache comes first.
     */
    private final Provider<ICacheManager> mGeneralCacheProvider;

    private final Provider<ICacheManager> mOtherCacheProvider;

    private final Provider<ApiService> mDefaultApiConnectProvider;

    private final Provider<ConfigApiConnect> mConfigApiConnectProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<BookProxyManager> mBookProxyManagerProvider;

    public LoadingModel_MembersInjector(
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
     * Returns a new injector that only holds the providers; nothing is injected until
     * injectMembers is called.
     */
    public static MembersInjector<LoadingModel> create(
            Provider<DatabaseRoom> mDatabaseRoomProvider,
            Provider<ApiConnect> mApiConnectProvider,
            Provider<ICacheManager> mGeneralCacheProvider,
            Provider<ICacheManager> mOtherCacheProvider,
            Provider<ApiService> mDefaultApiConnectProvider,
            Provider<ConfigApiConnect> mConfigApiConnectProvider,
            Provider<Context> mContextProvider,
            Provider<Gson> mGsonProvider,
            Provider<BookProxyManager> mBookProxyManagerProvider) {
        return new LoadingModel_MembersInjector(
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
     * Each call fetches fresh values from every provider and overwrites the fields, so injecting
     * the same instance twice replaces its dependencies with whatever the providers return at that
     * moment.
     */
    @Override
    public void injectMembers(LoadingModel instance) {
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
        BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
        BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
        BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider
                .get());
        injectMConfigApiConnect(instance, mConfigApiConnectProvider.get());
        injectMContext(instance, mContextProvider.get());
        injectMGson(instance, mGsonProvider.get());
        injectMBookProxyManager(instance, mBookProxyManagerProvider.get());
    }

    /**
     * These static setters write LoadingModel's package-private fields directly, which compiles
     * only because both classes share a package and the fields are not private. They make no null
     * check, so a null value is stored as given.
     */
    public static void injectMConfigApiConnect(
            LoadingModel instance, ConfigApiConnect mConfigApiConnect) {
        instance.mConfigApiConnect = mConfigApiConnect;
    }

    public static void injectMContext(LoadingModel instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMGson(LoadingModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMBookProxyManager(
            LoadingModel instance, BookProxyManager mBookProxyManager) {
        instance.mBookProxyManager = mBookProxyManager;
    }
}
