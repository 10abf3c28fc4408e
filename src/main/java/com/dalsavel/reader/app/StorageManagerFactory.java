/*
 * Supplies IStorageManager to Dagger; it passes a Context to AppModule.provideStorageManager,
 * which returns a new StorageManager. get() resolves the context from its Provider on each call
 * and proxyProvide takes one directly; a null result throws NullPointerException.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.dalsavel.reader.data.model.IStorageManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageManagerFactory implements Factory<IStorageManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public StorageManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IStorageManager get() {
    // In AppModule the storage manager feeds only provideNetworkClient, and AppComponent has no
    // getter for it.
    return Preconditions.checkNotNull(module.provideStorageManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new StorageManagerFactory(module, contextProvider);
  }

  public static IStorageManager proxyProvide(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideStorageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
