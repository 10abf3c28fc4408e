/*
 * Supplies the "general" ICacheManager to Dagger by passing a Context and the shared Gson to
 * AppModule.provideGeneralCache, which builds a GeneralCache. get() draws both from their
 * Providers on each call, while proxyProvide takes them directly; a null result throws
 * NullPointerException.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.google.gson.Gson;
import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeneralCacheFactory implements Factory<ICacheManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public GeneralCacheFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ICacheManager get() {
    // Context is fetched before Gson, in the module method's parameter order; no instance is kept,
    // so every call builds a new GeneralCache.
    return Preconditions.checkNotNull(module.provideGeneralCache(contextProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeneralCacheFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new GeneralCacheFactory(module, contextProvider, gsonProvider);
  }

  public static ICacheManager proxyProvide(
      AppModule instance,
      Context context,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGeneralCache(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
