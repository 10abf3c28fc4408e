/*
 * Builds the HttpRequestClient for Dagger from three inputs, the BASE_HOST string, a NetworkClient
 * and Gson, by calling AppModule.provideHttpClient. get() resolves all three from Providers at
 * call time in that order, and proxyProvide takes ready instances; both reject a null result with
 * NullPointerException.
 */
package com.dalsavel.reader.app;

import com.google.gson.Gson;
import com.km.network.NetworkClient;
import com.km.network.http.HttpRequestClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory<HttpRequestClient> {
  private final AppModule module;

  /**
   * Typed as a plain String provider; the BASE_HOST qualifier is not visible on this field, so
   * whoever constructs the factory must pass the provider for that binding, not some other String.
   */
  private final Provider<String> baseHostProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<Gson> gsonProvider;

  public HttpClientFactory(
      AppModule module,
      Provider<String> baseHostProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.baseHostProvider = baseHostProvider;
    this.networkClientProvider = networkClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HttpRequestClient get() {
    return Preconditions.checkNotNull(module.provideHttpClient(baseHostProvider.get(), networkClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpClientFactory create(
      AppModule module,
      Provider<String> baseHostProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<Gson> gsonProvider) {
    return new HttpClientFactory(module, baseHostProvider, networkClientProvider, gsonProvider);
  }

  public static HttpRequestClient proxyProvide(
      AppModule instance,
      String baseHost,
      NetworkClient networkClient,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideHttpClient(baseHost, networkClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
