/*
 * Supplies ApiService to Dagger; it feeds an ApiConnect into AppModule.provideNetworkRegistry,
 * which builds the registry and registers the host URL on it before returning. get() pulls the
 * ApiConnect from its Provider, proxyProvide takes one directly, and a null result throws
 * NullPointerException.
 */
package com.dalsavel.reader.app;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkRegistryFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<ApiConnect> networkServiceProvider;

  public NetworkRegistryFactory(
      AppModule module,
      Provider<ApiConnect> networkServiceProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public ApiService get() {
    // Because registration happens inside the module method, every ApiService obtained here is
    // already registered; calling get() twice builds and registers two registries.
    return Preconditions.checkNotNull(module.provideNetworkRegistry(networkServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkRegistryFactory create(
      AppModule module,
      Provider<ApiConnect> networkServiceProvider) {
    return new NetworkRegistryFactory(module, networkServiceProvider);
  }

  public static ApiService proxyProvide(
      AppModule instance,
      ApiConnect service) {
    return Preconditions.checkNotNull(instance.provideNetworkRegistry(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
