/*
 * Builds HomeModel for injection. get() calls the no-argument constructor and then fills the five
 * BaseModel fields and the two HomeModel API connections from providers, in the same order as
 * HomeModel_MembersInjector. Every get() returns a new instance and asks each provider again. The
 * two ICacheManager providers are told apart only by position: the third argument feeds
 * mGeneralCache and the fourth mOtherCache, so swapping them swaps the caches.
 */
package com.dalsavel.reader.home.model;

import dagger.internal.Factory;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.home.model.api.HomeApiConnect;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
    private final Provider<DatabaseRoom> mDatabaseRoomProvider;
    private final Provider<ApiConnect> mApiConnectProvider;
    private final Provider<ICacheManager> mGeneralCacheProvider;
    private final Provider<ICacheManager> mOtherCacheProvider;
    /**
     * Despite its name, this provider supplies an ApiService, which is passed to
     * injectMDefaultApiConnect.
     */
    private final Provider<ApiService> mDefaultApiConnectProvider;
    private final Provider<UserApiConnect> userApiConnectProvider;
    private final Provider<HomeApiConnect> homeApiConnectProvider;

    public HomeModel_Factory(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<UserApiConnect> userApiConnectProvider, Provider<HomeApiConnect> homeApiConnectProvider) {
        this.mDatabaseRoomProvider = mDatabaseRoomProvider;
        this.mApiConnectProvider = mApiConnectProvider;
        this.mGeneralCacheProvider = mGeneralCacheProvider;
        this.mOtherCacheProvider = mOtherCacheProvider;
        this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
        this.userApiConnectProvider = userApiConnectProvider;
        this.homeApiConnectProvider = homeApiConnectProvider;
    }

    @Override
    public HomeModel get() {
        // The fields are set after construction, so HomeModel's constructor cannot use any
        // injected member.
        HomeModel instance = newHomeModel();
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
        BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
        BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
        BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
        // The HomeModel connections are set through the injector's static helpers after the
        // base-class fields.
        HomeModel_MembersInjector.injectUserApiConnect(instance, userApiConnectProvider.get());
        HomeModel_MembersInjector.injectHomeApiConnect(instance, homeApiConnectProvider.get());
        return instance;
    }

    /**
     * The parameter order matches the constructor; reordering one without the other would feed the
     * wrong provider into each field.
     */
    public static HomeModel_Factory create(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<UserApiConnect> userApiConnectProvider, Provider<HomeApiConnect> homeApiConnectProvider) {
        return new HomeModel_Factory(mDatabaseRoomProvider, mApiConnectProvider, mGeneralCacheProvider, mOtherCacheProvider, mDefaultApiConnectProvider, userApiConnectProvider, homeApiConnectProvider);
    }

    /**
     * Returns a HomeModel with no fields injected; get() fills them afterwards.
     */
    public static HomeModel newHomeModel() {
        return new HomeModel();
    }
}
