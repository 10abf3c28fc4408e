/*
 * Supplies ApiConnect to Dagger by passing the HTTP client and Gson to
 * AppModule.provideNetworkService. get() resolves both from Providers on each call and
 * proxyProvide accepts them directly; either throws NullPointerException if the module returns
 * null.
 */
package com.dalsavel.reader.app;

import com.google.gson.Gson;
import com.km.network.http.HttpRequestClient;
import com.dalsavel.reader.network.ApiConnect;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<ApiConnect> {
  private final AppModule module;

  private final Provider<HttpRequestClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkServiceFactory(
      AppModule module,
      Provider<HttpRequestClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiConnect get() {
    // The HTTP client is fetched before Gson, matching the module's parameters; each call builds a
    // new ApiConnect, which is what NetworkRegistryFactory takes as input.
    return Preconditions.checkNotNull(module.provideNetworkService(httpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkServiceFactory create(
      AppModule module,
      Provider<HttpRequestClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkServiceFactory(module, httpClientProvider, gsonProvider);
  }

  public static ApiConnect proxyProvide(
      AppModule instance,
      HttpRequestClient httpClient,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideNetworkService(httpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
