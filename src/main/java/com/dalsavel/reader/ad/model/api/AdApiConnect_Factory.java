/*
 * Builds AdApiConnect objects for Dagger. Each get() call creates a fresh instance and hands it
 * the ApiConnect taken from the provider through ApiServiceMembersInjector, so callers receive a
 * ready-to-use object. newAdApiConnect() skips that step and returns a bare instance that still
 * needs its ApiConnect set.
 */
package com.dalsavel.reader.ad.model.api;

import dagger.internal.Factory;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

import javax.inject.Provider;

public final class AdApiConnect_Factory implements Factory<AdApiConnect> {
  private final Provider<ApiConnect> apiConnectProvider;

  public AdApiConnect_Factory(Provider<ApiConnect> apiConnectProvider) {
    this.apiConnectProvider = apiConnectProvider;
  }

  @Override
  public AdApiConnect get() {
    AdApiConnect instance = new AdApiConnect();
    ApiServiceMembersInjector.setApiConnect(instance, apiConnectProvider.get());
    return instance;
  }

  public static AdApiConnect_Factory create(Provider<ApiConnect> apiConnectProvider) {
    return new AdApiConnect_Factory(apiConnectProvider);
  }

  public static AdApiConnect newAdApiConnect() {
    return new AdApiConnect();
  }
}
