/*
 * Builds fully injected BookstoreModel objects for Dagger. Each get call creates the model with
 * its empty constructor and fills the five BaseModel fields through BaseModel_MembersInjector. It
 * then sets BookstoreModel's own mApiConnect through BookstoreModel_MembersInjector.
 * BookstoreModel declares an mApiConnect of type BookstoreApiConnect that hides the inherited one,
 * so two distinct fields with the same name are filled from two providers.
 */
package com.dalsavel.reader.bookstore.model;

import dagger.internal.Factory;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.BookstoreApiConnect;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class BookstoreModel_Factory implements Factory<BookstoreModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  private final Provider<ApiConnect> mApiConnectProvider;

  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  private final Provider<ApiService> mDefaultApiConnectProvider;

  /**
   * Feeds the subclass's BookstoreApiConnect field, while mApiConnectProvider feeds the inherited
   * ApiConnect field of the same name.
   */
  private final Provider<BookstoreApiConnect> mApiConnectProvider2;

  public BookstoreModel_Factory(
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
  public BookstoreModel get() {
    BookstoreModel instance = new BookstoreModel();
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    // Sets the BaseModel field, not the BookstoreApiConnect one. The two fields are separate, so
    // neither write overwrites the other, whatever their order.
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    // Code inside BookstoreModel that reads mApiConnect sees this BookstoreApiConnect, not the
    // ApiConnect set above.
    BookstoreModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider2.get());
    return instance;
  }

  public static BookstoreModel_Factory create(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<BookstoreApiConnect> mApiConnectProvider2) {
    return new BookstoreModel_Factory(
        mDatabaseRoomProvider,
        mApiConnectProvider,
        mGeneralCacheProvider,
        mOtherCacheProvider,
        mDefaultApiConnectProvider,
        mApiConnectProvider2);
  }

  /**
   * Returns a model with no fields set, leaving both mApiConnect fields and the caches for a
   * MembersInjector to fill.
   */
  public static BookstoreModel newBookstoreModel() {
    return new BookstoreModel();
  }
}
