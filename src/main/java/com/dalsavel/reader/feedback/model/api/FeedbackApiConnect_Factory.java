/*
 * Creates FeedbackApiConnect objects. get builds one with the no-arg constructor and sets its
 * ApiConnect through ApiServiceMembersInjector.setApiConnect, while newFeedbackApiConnect returns
 * one without that dependency set.
 */
package com.dalsavel.reader.feedback.model.api;

import dagger.internal.Factory;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class FeedbackApiConnect_Factory implements Factory<FeedbackApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public FeedbackApiConnect_Factory(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  @Override
  public FeedbackApiConnect get() {
    FeedbackApiConnect instance = new FeedbackApiConnect();
    // Each get fetches from apiConnectProvider again, so sharing one ApiConnect depends on the
    // provider's scope.
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
    return instance;
  }

  public static FeedbackApiConnect_Factory create(Provider<ApiConnect> apiConnectProvider) {
    return new FeedbackApiConnect_Factory(apiConnectProvider);
  }

  public static FeedbackApiConnect newFeedbackApiConnect() {
    return new FeedbackApiConnect();
  }
}
