/*
 * Fills the injected fields of a HomeModel that already exists. injectMembers first delegates the
 * five base-class fields to BaseModel_MembersInjector and then sets userApiConnect and
 * homeApiConnect through the two static helpers. HomeModel_Factory calls those same helpers after
 * constructing an instance. The helpers assign HomeModel's package-private fields directly, which
 * works only because both classes share a package.
 */
package com.dalsavel.reader.home.model;

import dagger.MembersInjector;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.home.model.api.HomeApiConnect;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import javax.inject.Provider;

public final class HomeModel_MembersInjector implements MembersInjector<HomeModel> {
    private final Provider<DatabaseRoom> mDatabaseRoomProvider;
    private final Provider<ApiConnect> mApiConnectProvider;
    /**
     * This provider and the next one both supply ICacheManager and are told apart only by
     * position: this one feeds mGeneralCache and the next feeds mOtherCache.
     */
    private final Provider<ICacheManager> mGeneralCacheProvider;
    private final Provider<ICacheManager> mOtherCacheProvider;
    private final Provider<ApiService> mDefaultApiConnectProvider;
    private final Provider<UserApiConnect> userApiConnectProvider;
    private final Provider<HomeApiConnect> homeApiConnectProvider;

    public HomeModel_MembersInjector(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<UserApiConnect> userApiConnectProvider, Provider<HomeApiConnect> homeApiConnectProvider) {
        this.mDatabaseRoomProvider = mDatabaseRoomProvider;
        this.mApiConnectProvider = mApiConnectProvider;
        this.mGeneralCacheProvider = mGeneralCacheProvider;
        this.mOtherCacheProvider = mOtherCacheProvider;
        this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
        this.userApiConnectProvider = userApiConnectProvider;
        this.homeApiConnectProvider = homeApiConnectProvider;
    }

    /**
     * The argument order must match the constructor, because the two ICacheManager providers can
     * be swapped without any type error.
     */
    public static MembersInjector<HomeModel> create(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<UserApiConnect> userApiConnectProvider, Provider<HomeApiConnect> homeApiConnectProvider) {
        return new HomeModel_MembersInjector(mDatabaseRoomProvider, mApiConnectProvider, mGeneralCacheProvider, mOtherCacheProvider, mDefaultApiConnectProvider, userApiConnectProvider, homeApiConnectProvider);
    }

    @Override
    public void injectMembers(HomeModel instance) {
        // Each injectMembers call pulls a fresh value from every provider, so injecting twice may
        // replace the existing fields with new objects.
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
        BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
        BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
        BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
        injectUserApiConnect(instance, userApiConnectProvider.get());
        injectHomeApiConnect(instance, homeApiConnectProvider.get());
    }

    /**
     * This static helper is shared with HomeModel_Factory and does a plain field assignment with
     * no null check.
     */
    public static void injectUserApiConnect(HomeModel instance, UserApiConnect userApiConnect) {
        instance.userApiConnect = userApiConnect;
    }

    /**
     * Like injectUserApiConnect, this is a direct assignment to the package-private homeApiConnect
     * field.
     */
    public static void injectHomeApiConnect(HomeModel instance, HomeApiConnect homeApiConnect) {
        instance.homeApiConnect = homeApiConnect;
    }
}
