/*
 * Builds BookProxyManager for Dagger by passing a DatabaseRoom and a DatabaseProxy to
 * AppModule.provideBookProxyManager. get() pulls both inputs from their Providers at call time,
 * while the static proxyProvide takes instances the caller already holds; either path throws
 * NullPointerException if the module returns null.
 */
package com.dalsavel.reader.app;

import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.DatabaseProxy;
import com.dalsavel.reader.data.model.database.DatabaseRoom;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookProxyManagerFactory implements Factory<BookProxyManager> {
  private final AppModule module;

  private final Provider<DatabaseRoom> databaseProvider;

  private final Provider<DatabaseProxy> databaseProxyProvider;

  public BookProxyManagerFactory(
      AppModule module,
      Provider<DatabaseRoom> databaseProvider,
      Provider<DatabaseProxy> databaseProxyProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.databaseProxyProvider = databaseProxyProvider;
  }

  @Override
  public BookProxyManager get() {
    // No instance is kept here: each get() asks the providers again and calls the module again, so
    // reuse depends on the providers handed in and on whatever wraps this factory.
    return Preconditions.checkNotNull(module.provideBookProxyManager(databaseProvider.get(), databaseProxyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BookProxyManagerFactory create(
      AppModule module,
      Provider<DatabaseRoom> databaseProvider,
      Provider<DatabaseProxy> databaseProxyProvider) {
    return new BookProxyManagerFactory(module, databaseProvider, databaseProxyProvider);
  }

  public static BookProxyManager proxyProvide(
      AppModule instance,
      DatabaseRoom databaseRoom,
      DatabaseProxy proxy) {
    return Preconditions.checkNotNull(instance.provideBookProxyManager(databaseRoom, proxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
