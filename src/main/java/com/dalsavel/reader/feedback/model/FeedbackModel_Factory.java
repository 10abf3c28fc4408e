/*
 * Builds wired FeedbackModel instances. get creates the model with its no-arg constructor, then
 * fills the five fields inherited from BaseModel and the feedbackApiConnect field from the six
 * providers given at creation. Each get call asks every provider again, so whether two models
 * share a dependency depends on how each provider is scoped. create is the static way to build the
 * factory, while newFeedbackModel returns a model with nothing injected.
 */
package com.dalsavel.reader.feedback.model;

import dagger.internal.Factory;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.feedback.model.api.FeedbackApiConnect;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class FeedbackModel_Factory implements Factory<FeedbackModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  private final Provider<ApiConnect> mApiConnectProvider;

  /**
   * Two providers share the type ICacheManager. Only their position in the constructor decides
   * which fills mGeneralCache and which fills mOtherCache, so swapping the arguments silently
   * swaps the caches.
   */
  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  /**
   * Typed ApiService and injected into the mDefaultApiConnect field.
   */
  private final Provider<ApiService> mDefaultApiConnectProvider;

  private final Provider<FeedbackApiConnect> feedbackApiConnectProvider;

  public FeedbackModel_Factory(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<FeedbackApiConnect> feedbackApiConnectProvider) {
    this.mDatabaseRoomProvider = mDatabaseRoomProvider;
    this.mApiConnectProvider = mApiConnectProvider;
    this.mGeneralCacheProvider = mGeneralCacheProvider;
    this.mOtherCacheProvider = mOtherCacheProvider;
    this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
    this.feedbackApiConnectProvider = feedbackApiConnectProvider;
  }

  @Override
  public FeedbackModel get() {
    // Construct first, then inject: until the calls below run, every field is null.
    FeedbackModel instance = new FeedbackModel();
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    // Uses the members injector's static setter, which writes the package-private field directly.
    FeedbackModel_MembersInjector.injectFeedbackApiConnect(instance, feedbackApiConnectProvider.get());
    return instance;
  }

  public static FeedbackModel_Factory create(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<FeedbackApiConnect> feedbackApiConnectProvider) {
    return new FeedbackModel_Factory(mDatabaseRoomProvider, mApiConnectProvider, mGeneralCacheProvider, mOtherCacheProvider, mDefaultApiConnectProvider, feedbackApiConnectProvider);
  }

  /**
   * The returned model has every injected field null. onCreate or any request method on it throws
   * NullPointerException until its members are injected.
   */
  public static FeedbackModel newFeedbackModel() {
    return new FeedbackModel();
  }
}
