/*
 * Produces ChapterProxyManager for Dagger from a DatabaseRoom and a DatabaseProxy through
 * AppModule.provideChapterProxyManager. The instance method get() resolves both inputs from
 * Providers, while the static proxyProvide takes them directly; a null from the module becomes a
 * NullPointerException.
 */
package com.dalsavel.reader.app;

import com.dalsavel.reader.data.model.database.ChapterProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseProxy;
import com.dalsavel.reader.data.model.database.DatabaseRoom;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChapterProxyManagerFactory implements Factory<ChapterProxyManager> {
  private final AppModule module;

  private final Provider<DatabaseRoom> databaseProvider;

  private final Provider<DatabaseProxy> databaseProxyProvider;

  public ChapterProxyManagerFactory(
      AppModule module,
      Provider<DatabaseRoom> databaseProvider,
      Provider<DatabaseProxy> databaseProxyProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.databaseProxyProvider = databaseProxyProvider;
  }

  @Override
  public ChapterProxyManager get() {
    // Nothing is cached: every get() re-reads both providers, database first and proxy second as
    // in the module's parameters, and the module constructs a fresh ChapterProxyManager each time.
    return Preconditions.checkNotNull(module.provideChapterProxyManager(databaseProvider.get(), databaseProxyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChapterProxyManagerFactory create(
      AppModule module,
      Provider<DatabaseRoom> databaseProvider,
      Provider<DatabaseProxy> databaseProxyProvider) {
    return new ChapterProxyManagerFactory(module, databaseProvider, databaseProxyProvider);
  }

  public static ChapterProxyManager proxyProvide(
      AppModule instance,
      DatabaseRoom databaseRoom,
      DatabaseProxy proxy) {
    return Preconditions.checkNotNull(instance.provideChapterProxyManager(databaseRoom, proxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
