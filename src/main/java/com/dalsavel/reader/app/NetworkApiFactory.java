/*
 * Supplies NetworkApi to Dagger through AppModule.provideNetworkApi, which wraps a Context and a
 * cache manager in a RequestParamsProvider. get() pulls both inputs from Providers on each call
 * and proxyProvide takes them directly; a null result throws NullPointerException.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.km.network.NetworkApi;
import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkApiFactory implements Factory<NetworkApi> {
  private final AppModule module;

  /**
   * Its type carries no qualifier; the module method asks for the "general" cache, so the provider
   * passed here must be that one and not the "other" cache.
   */
  private final Provider<ICacheManager> cacheManagerProvider;

  private final Provider<Context> contextProvider;

  public NetworkApiFactory(
      AppModule module,
      Provider<ICacheManager> cacheManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.cacheManagerProvider = cacheManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkApi get() {
    return Preconditions.checkNotNull(module.provideNetworkApi(cacheManagerProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkApiFactory create(
      AppModule module,
      Provider<ICacheManager> cacheManagerProvider,
      Provider<Context> contextProvider) {
    return new NetworkApiFactory(module, cacheManagerProvider, contextProvider);
  }

  public static NetworkApi proxyProvide(
      AppModule instance,
      ICacheManager cacheManager,
      Context context) {
    return Preconditions.checkNotNull(instance.provideNetworkApi(cacheManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
