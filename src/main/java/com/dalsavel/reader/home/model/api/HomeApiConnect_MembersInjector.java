/*
 * Sets the ApiConnect on a HomeApiConnect that already exists, through the same setter the factory
 * uses after construction; injectMembers reads the provider once per call, so each instance gets
 * whatever the provider returns at that moment.
 */
package com.dalsavel.reader.home.model.api;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class HomeApiConnect_MembersInjector implements MembersInjector<HomeApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public HomeApiConnect_MembersInjector(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  public static MembersInjector<HomeApiConnect> create(Provider<ApiConnect> apiConnectProvider) {
    return new HomeApiConnect_MembersInjector(apiConnectProvider);
  }

  @Override
  public void injectMembers(HomeApiConnect instance) {
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
  }
}
