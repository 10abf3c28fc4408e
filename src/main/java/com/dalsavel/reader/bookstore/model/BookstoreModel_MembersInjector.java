/*
 * Injects the fields of an existing BookstoreModel in the same order as BookstoreModel_Factory:
 * the five BaseModel fields first, then the subclass field. The two providers for mApiConnect feed
 * different fields, because BookstoreModel's own BookstoreApiConnect field hides the inherited
 * ApiConnect one. The static injectMApiConnect is shared with the factory, so it is the single
 * place that writes the subclass field.
 */
package com.dalsavel.reader.bookstore.model;

import dagger.MembersInjector;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.BookstoreApiConnect;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class BookstoreModel_MembersInjector implements MembersInjector<BookstoreModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  /**
   * Supplies the inherited ApiConnect field named mApiConnect.
   */
  private final Provider<ApiConnect> mApiConnectProvider;

  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  private final Provider<ApiService> mDefaultApiConnectProvider;

  /**
   * Supplies BookstoreModel's own mApiConnect field, of type BookstoreApiConnect.
   */
  private final Provider<BookstoreApiConnect> mApiConnectProvider2;

  public BookstoreModel_MembersInjector(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<BookstoreApiConnect> mApiConnectProvider2) {
    this.mDatabaseRoomProvider = mDatabaseRoomProvider;
    this.mApiConnectProvider = mApiConnectProvider;
    this.mGeneralCacheProvider = mGeneralCacheProvider;
    this.mOtherCacheProvider = mOtherCacheProvider;
    this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
    this.mApiConnectProvider2 = mApiConnectProvider2;
  }

  @Override
  public void injectMembers(BookstoreModel instance) {
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    // Fills the BaseModel field. The later injectMApiConnect call fills the subclass field of the
    // same name, so both end up set.
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    injectMApiConnect(instance, mApiConnectProvider2.get());
  }

  public static MembersInjector<BookstoreModel> create(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<BookstoreApiConnect> mApiConnectProvider2) {
    return new BookstoreModel_MembersInjector(
        mDatabaseRoomProvider,
        mApiConnectProvider,
        mGeneralCacheProvider,
        mOtherCacheProvider,
        mDefaultApiConnectProvider,
        mApiConnectProvider2);
  }

  /**
   * Assigns through a BookstoreModel-typed reference, so Java picks the subclass's field rather
   * than the hidden BaseModel one. It needs that field to stay package-private.
   */
  public static void injectMApiConnect(
      BookstoreModel instance, BookstoreApiConnect mApiConnect) {
    instance.mApiConnect = mApiConnect;
  }
}
