/*
 * Builds fully injected BookDetailModel objects for Dagger. It holds one provider per injected
 * field: five for the fields BookDetailModel inherits from BaseModel and one for its own
 * BookDetailApiConnect. Each get call creates the model with its empty constructor and fills the
 * base-class fields through BaseModel_MembersInjector. It then sets the subclass field, so every
 * call returns a new, fully wired instance.
 */
package com.dalsavel.reader.bookstore.model;

import dagger.internal.Factory;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.BookDetailApiConnect;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class BookDetailModel_Factory implements Factory<BookDetailModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  private final Provider<ApiConnect> mApiConnectProvider;

  /**
   * The general and other caches are both ICacheManager, so each needs its own provider. Swapping
   * the two here or in create would give each field the other's cache.
   */
  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  private final Provider<ApiService> mDefaultApiConnectProvider;

  private final Provider<BookDetailApiConnect> bookDetailApiConnectProvider;

  public BookDetailModel_Factory(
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
  public BookDetailModel get() {
    // Fields are set after construction because BookDetailModel takes no constructor arguments. As
    // a result, no injected field can be used inside its constructor.
    BookDetailModel instance = new BookDetailModel();
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    // Uses the static setter from BookDetailModel_MembersInjector, so the factory and the injector
    // share one way of writing the package-private field.
    BookDetailModel_MembersInjector.injectBookDetailApiConnect(instance, bookDetailApiConnectProvider.get());
    return instance;
  }

  public static BookDetailModel_Factory create(
      Provider<DatabaseRoom> mDatabaseRoomProvider,
      Provider<ApiConnect> mApiConnectProvider,
      Provider<ICacheManager> mGeneralCacheProvider,
      Provider<ICacheManager> mOtherCacheProvider,
      Provider<ApiService> mDefaultApiConnectProvider,
      Provider<BookDetailApiConnect> bookDetailApiConnectProvider) {
    return new BookDetailModel_Factory(
        mDatabaseRoomProvider,
        mApiConnectProvider,
        mGeneralCacheProvider,
        mOtherCacheProvider,
        mDefaultApiConnectProvider,
        bookDetailApiConnectProvider);
  }

  /**
   * Returns a bare model with no fields injected. Injection is left to the caller, for example
   * through BookDetailModel_MembersInjector.injectMembers.
   */
  public static BookDetailModel newBookDetailModel() {
    return new BookDetailModel();
  }
}
