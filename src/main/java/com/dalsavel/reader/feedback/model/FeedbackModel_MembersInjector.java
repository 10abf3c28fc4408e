/*
 * Fills the injectable fields of a FeedbackModel that already exists. injectMembers takes one
 * value from each of six providers, hands the five base-class values to BaseModel_MembersInjector
 * and sets feedbackApiConnect itself, in the same order FeedbackModel_Factory.get uses. The static
 * injectFeedbackApiConnect is also called by that factory, so both paths set the field the same
 * way.
 */
package com.dalsavel.reader.feedback.model;

import dagger.MembersInjector;

import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.data.model.database.DatabaseRoom;
import com.dalsavel.reader.feedback.model.api.FeedbackApiConnect;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

public final class FeedbackModel_MembersInjector implements MembersInjector<FeedbackModel> {
  private final Provider<DatabaseRoom> mDatabaseRoomProvider;

  private final Provider<ApiConnect> mApiConnectProvider;

  /**
   * Same type as the next provider. Constructor argument order alone decides that this one goes to
   * mGeneralCache, and a swap would cross the two caches without any error.
   */
  private final Provider<ICacheManager> mGeneralCacheProvider;

  private final Provider<ICacheManager> mOtherCacheProvider;

  private final Provider<ApiService> mDefaultApiConnectProvider;

  private final Provider<FeedbackApiConnect> feedbackApiConnectProvider;

  public FeedbackModel_MembersInjector(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<FeedbackApiConnect> feedbackApiConnectProvider) {
    this.mDatabaseRoomProvider = mDatabaseRoomProvider;
    this.mApiConnectProvider = mApiConnectProvider;
    this.mGeneralCacheProvider = mGeneralCacheProvider;
    this.mOtherCacheProvider = mOtherCacheProvider;
    this.mDefaultApiConnectProvider = mDefaultApiConnectProvider;
    this.feedbackApiConnectProvider = feedbackApiConnectProvider;
  }

  public static MembersInjector<FeedbackModel> create(Provider<DatabaseRoom> mDatabaseRoomProvider, Provider<ApiConnect> mApiConnectProvider, Provider<ICacheManager> mGeneralCacheProvider, Provider<ICacheManager> mOtherCacheProvider, Provider<ApiService> mDefaultApiConnectProvider, Provider<FeedbackApiConnect> feedbackApiConnectProvider) {
    return new FeedbackModel_MembersInjector(mDatabaseRoomProvider, mApiConnectProvider, mGeneralCacheProvider, mOtherCacheProvider, mDefaultApiConnectProvider, feedbackApiConnectProvider);
  }

  /**
   * Nothing checks for earlier injection. Calling this twice on one instance reassigns every field
   * with fresh provider values.
   */
  @Override
  public void injectMembers(FeedbackModel instance) {
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, mDatabaseRoomProvider.get());
    BaseModel_MembersInjector.injectMApiConnect(instance, mApiConnectProvider.get());
    BaseModel_MembersInjector.injectMGeneralCache(instance, mGeneralCacheProvider.get());
    BaseModel_MembersInjector.injectMOtherCache(instance, mOtherCacheProvider.get());
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, mDefaultApiConnectProvider.get());
    injectFeedbackApiConnect(instance, feedbackApiConnectProvider.get());
  }

  /**
   * The direct write compiles only because this class shares a package with FeedbackModel and the
   * field is package-private. Making the field private would break both this and the factory. A
   * null argument is stored as it is.
   */
  public static void injectFeedbackApiConnect(FeedbackModel instance, FeedbackApiConnect feedbackApiConnect) {
    instance.feedbackApiConnect = feedbackApiConnect;
  }
}
