/*
 * Sets the ApiConnect dependency on an AdLuomiApiConnect that was created elsewhere, without
 * constructing anything itself. Every injectMembers call pulls a value from the provider, so
 * sharing of the ApiConnect across instances follows the provider's scope.
 */
package com.dalsavel.reader.ad.model.api;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class AdLuomiApiConnect_MembersInjector implements MembersInjector<AdLuomiApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public AdLuomiApiConnect_MembersInjector(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  public static MembersInjector<AdLuomiApiConnect> create(Provider<ApiConnect> apiConnectProvider) {
    return new AdLuomiApiConnect_MembersInjector(apiConnectProvider);
  }

  @Override
  public void injectMembers(AdLuomiApiConnect instance) {
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
  }
}
