/*
 * Produces the NetworkClient for Dagger by handing storage, request parameters and network status
 * to AppModule.provideNetworkClient, which builds a NetworkConfig. It sits in the middle of the
 * network chain: NetworkApi and NetworkStatus come in through Providers, and the resulting client
 * is what HttpClientFactory consumes. get() resolves the three inputs on each call, proxyProvide
 * takes them ready-made, and a null result throws NullPointerException.
 */
package com.dalsavel.reader.app;

import com.km.network.NetworkApi;
import com.km.network.NetworkClient;
import com.km.network.NetworkStatus;
import com.dalsavel.reader.data.model.IStorageManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkClientFactory implements Factory<NetworkClient> {
  private final AppModule module;

  private final Provider<IStorageManager> storageManagerProvider;

  private final Provider<NetworkApi> networkApiProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public NetworkClientFactory(
      AppModule module,
      Provider<IStorageManager> storageManagerProvider,
      Provider<NetworkApi> networkApiProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.module = module;
    this.storageManagerProvider = storageManagerProvider;
    this.networkApiProvider = networkApiProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public NetworkClient get() {
    // Inputs are resolved in the order storage, API, status, matching the module parameters;
    // nothing is cached, so each call builds a new NetworkConfig.
    return Preconditions.checkNotNull(module.provideNetworkClient(storageManagerProvider.get(), networkApiProvider.get(), networkStatusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkClientFactory create(
      AppModule module,
      Provider<IStorageManager> storageManagerProvider,
      Provider<NetworkApi> networkApiProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new NetworkClientFactory(module, storageManagerProvider, networkApiProvider, networkStatusProvider);
  }

  public static NetworkClient proxyProvide(
      AppModule instance,
      IStorageManager storageManager,
      NetworkApi networkApi,
      NetworkStatus networkStatus) {
    return Preconditions.checkNotNull(instance.provideNetworkClient(storageManager, networkApi, networkStatus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
