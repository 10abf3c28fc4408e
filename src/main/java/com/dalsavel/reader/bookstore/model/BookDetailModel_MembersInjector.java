/*
 * Fills the injected fields of a BookDetailModel that already exists, for Dagger's member
 * injection. It keeps the same six providers as BookDetailModel_Factory and writes the fields in
 * the same order. The five BaseModel fields go through BaseModel_MembersInjector, then
 * bookDetailApiConnect goes through this class's own static setter. The factory calls that same
 * setter, so the write to the subclass field happens in one place.
 */
package com.dalsavel.reader.bookstore.model;

import dagger.MembersInjector;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.BookDetailApiConnect;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class BookDetailModel_MembersInjector implements MembersInjector<BookDetailModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  private final Provider<ApiConnect> mApiConnectProvider;

  /**
   * mGeneralCache and mOtherCache share the ICacheManager type, so only the constructor's
   * parameter order ties each provider to its field.
   */
  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  private final Provider<ApiService> mDefaultApiConnectProvider;

  private final Provider<BookDetailApiConnect> bookDetailApiConnectProvider;

  public BookDetailModel_MembersInjector(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<BookDetailApiConnect> bookDetailApiConnectProvider) {
    this.mDatabaseRoomProvider = mDatabaseRoomProvider;
    this.mApiConnectProvider = mApiConnectProvider;
    this.mGeneralCacheProvider = mGeneralCacheProvider;
    this.mOtherCacheProvider = mOtherCacheProvider;
    this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
    this.bookDetailApiConnectProvider = bookDetailApiConnectProvider;
  }

  @Override
  public void injectMembers(BookDetailModel instance) {
    // Each provider is asked on every call, so two injected models may get different objects
    // unless a provider returns a shared one.
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    injectBookDetailApiConnect(instance, bookDetailApiConnectProvider.get());
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<BookDetailModel> create(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<BookDetailApiConnect> bookDetailApiConnectProvider) {
    return new BookDetailModel_MembersInjector(
        mDatabaseRoomProvider,
        mApiConnectProvider,
        mGeneralCacheProvider,
        mOtherCacheProvider,
        mDefaultApiConnectProvider,
        bookDetailApiConnectProvider);
  }

  /**
   * Writes the field directly. This works because the field is package-private and this class sits
   * in the same package; making the field private would break this setter and the factory that
   * calls it.
   */
  public static void injectBookDetailApiConnect(
      BookDetailModel instance, BookDetailApiConnect bookDetailApiConnect) {
    instance.bookDetailApiConnect = bookDetailApiConnect;
  }
}
