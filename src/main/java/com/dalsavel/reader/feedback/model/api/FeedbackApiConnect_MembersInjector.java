/*
 * Sets the ApiConnect dependency on an existing FeedbackApiConnect. injectMembers takes one value
 * from apiConnectProvider and passes it to ApiServiceMembersInjector.setApiConnect, the same call
 * FeedbackApiConnect_Factory.get makes after construction.
 */
package com.dalsavel.reader.feedback.model.api;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class FeedbackApiConnect_MembersInjector implements MembersInjector<FeedbackApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public FeedbackApiConnect_MembersInjector(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  public static MembersInjector<FeedbackApiConnect> create(Provider<ApiConnect> apiConnectProvider) {
    return new FeedbackApiConnect_MembersInjector(apiConnectProvider);
  }

  @Override
  public void injectMembers(FeedbackApiConnect instance) {
    // Fetches a value from the provider on every call.
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
  }
}
