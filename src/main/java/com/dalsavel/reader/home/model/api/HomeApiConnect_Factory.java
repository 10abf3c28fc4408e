/*
 * Builds HomeApiConnect instances: get creates a new object and then sets on it the ApiConnect
 * taken from the provider, so each call yields a separate, already-wired instance.
 */
package com.dalsavel.reader.home.model.api;

import dagger.internal.Factory;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class HomeApiConnect_Factory implements Factory<HomeApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public HomeApiConnect_Factory(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  @Override
  public HomeApiConnect get() {
    HomeApiConnect instance = new HomeApiConnect();
    // The provider is asked on every get call, so whether instances share one ApiConnect depends
    // on what the provider returns.
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
    return instance;
  }

  public static HomeApiConnect_Factory create(Provider<ApiConnect> apiConnectProvider) {
    return new HomeApiConnect_Factory(apiConnectProvider);
  }

  public static HomeApiConnect newHomeApiConnect() {
    return new HomeApiConnect();
  }
}
