/*
 * Fills the fields of an already constructed ClassifyModel from six providers that are fixed at
 * construction. Each injectMembers call pulls one value from every provider. It passes the five
 * inherited values to BaseModel_MembersInjector and only then sets the model's own API connection.
 * The static injectClassifyApiConnect lets other code set that one field without any providers, as
 * the component does when it builds the model itself.
 */
package com.dalsavel.reader.bookstore.model;

import dagger.MembersInjector;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.ClassifyApiConnect;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

/**
 * Fills an existing ClassifyModel: the inherited fields first, then its API connection.
 */
public final class ClassifyModel_MembersInjector implements MembersInjector<ClassifyModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  private final Provider<ApiConnect> mApiConnectProvider;

  /**
   * The general cache and the other cache share the ICacheManager type and are told apart only by
   * argument position. Swapping them in create or the constructor would still compile, but each
   * cache would land in the other's field.
   */
  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  private final Provider<ApiService> mDefaultApiConnectProvider;

  private final Provider<ClassifyApiConnect> classifyApiConnectProvider;

  public ClassifyModel_MembersInjector(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<ClassifyApiConnect> classifyApiConnectProvider) {
    this.mDatabaseRoomProvider = mDatabaseRoomProvider;
    this.mApiConnectProvider = mApiConnectProvider;
    this.mGeneralCacheProvider = mGeneralCacheProvider;
    this.mOtherCacheProvider = mOtherCacheProvider;
    this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
    this.classifyApiConnectProvider = classifyApiConnectProvider;
  }

  /**
   * Does nothing beyond the constructor, and takes its arguments in the same order.
   */
  public static MembersInjector<ClassifyModel> create(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<ClassifyApiConnect> classifyApiConnectProvider) {
    return new ClassifyModel_MembersInjector(mDatabaseRoomProvider, mApiConnectProvider,
        mGeneralCacheProvider, mOtherCacheProvider, mDefaultApiConnectProvider, classifyApiConnectProvider);
  }

  @Override
  public void injectMembers(ClassifyModel instance) {
    // Each get() call asks its provider again, so whether the model receives a new or a shared
    // object depends on that provider. The inherited fields are all set before classifyApiConnect.
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    injectClassifyApiConnect(instance, classifyApiConnectProvider.get());
  }

  public static void injectClassifyApiConnect(ClassifyModel instance, ClassifyApiConnect classifyApiConnect) {
    // Writes the field directly, so it cannot be private to ClassifyModel. This class sits in the
    // same package.
    instance.classifyApiConnect = classifyApiConnect;
  }
}
