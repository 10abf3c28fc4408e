/*
 * Supplies NetworkStatus to Dagger; it passes a Context from its Provider to
 * AppModule.provideNetworkStatus, which returns an ActivityLoader, so the interface is backed by
 * that class. proxyProvide does the same with a Context the caller supplies, and both throw
 * NullPointerException if the module returns null.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.km.network.NetworkStatus;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStatusFactory implements Factory<NetworkStatus> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public NetworkStatusFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    return Preconditions.checkNotNull(module.provideNetworkStatus(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkStatusFactory create(AppModule module, Provider<Context> contextProvider) {
    return new NetworkStatusFactory(module, contextProvider);
  }

  public static NetworkStatus proxyProvide(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideNetworkStatus(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
