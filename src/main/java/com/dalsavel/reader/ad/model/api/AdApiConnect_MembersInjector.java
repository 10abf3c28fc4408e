/*
 * Fills in the ApiConnect dependency of an AdApiConnect that already exists, rather than building
 * one. Each injectMembers call asks the provider for a value, so whether instances share one
 * ApiConnect depends on that provider.
 */
package com.dalsavel.reader.ad.model.api;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class AdApiConnect_MembersInjector implements MembersInjector<AdApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public AdApiConnect_MembersInjector(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  public static MembersInjector<AdApiConnect> create(Provider<ApiConnect> apiConnectProvider) {
    return new AdApiConnect_MembersInjector(apiConnectProvider);
  }

  @Override
  public void injectMembers(AdApiConnect instance) {
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
  }
}
