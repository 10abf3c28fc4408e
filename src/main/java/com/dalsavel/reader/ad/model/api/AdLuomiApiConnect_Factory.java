/*
 * Builds AdLuomiApiConnect objects for Dagger. Each get() creates a new instance and sets its
 * ApiConnect from the provider through ApiServiceMembersInjector before returning it.
 * newAdLuomiApiConnect() returns an instance without that step, so its ApiConnect must be set
 * separately before use.
 */
package com.dalsavel.reader.ad.model.api;

import dagger.internal.Factory;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class AdLuomiApiConnect_Factory implements Factory<AdLuomiApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public AdLuomiApiConnect_Factory(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  @Override
  public AdLuomiApiConnect get() {
    AdLuomiApiConnect instance = new AdLuomiApiConnect();
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
    return instance;
  }

  public static AdLuomiApiConnect_Factory create(Provider<ApiConnect> apiConnectProvider) {
    return new AdLuomiApiConnect_Factory(apiConnectProvider);
  }

  public static AdLuomiApiConnect newAdLuomiApiConnect() {
    return new AdLuomiApiConnect();
  }
}
