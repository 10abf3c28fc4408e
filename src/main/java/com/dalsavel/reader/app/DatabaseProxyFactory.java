/*
 * Supplies DatabaseProxy to Dagger by calling AppModule.provideDatabaseProxy, which builds a fresh
 * proxy per call; get() holds no instance, so sharing one proxy between the book and chapter
 * managers depends on how this factory is wrapped. A null result throws NullPointerException.
 */
package com.dalsavel.reader.app;

import com.dalsavel.reader.data.model.database.DatabaseProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProxyFactory implements Factory<DatabaseProxy> {
  private final AppModule module;

  public DatabaseProxyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DatabaseProxy get() {
    return Preconditions.checkNotNull(module.provideDatabaseProxy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseProxyFactory create(AppModule module) {
    return new DatabaseProxyFactory(module);
  }

  public static DatabaseProxy proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDatabaseProxy(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
