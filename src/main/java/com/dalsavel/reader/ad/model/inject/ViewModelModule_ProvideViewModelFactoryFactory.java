/*
 * Dagger factory for ViewModelModule's provider method. get() takes a ViewModelComponent.Builder
 * from its provider on each call and passes it to provideViewModelFactory, while
 * proxyProvideViewModelFactory does the same with a builder the caller supplies, as
 * DaggerAdActivityComponent does. Both paths throw NullPointerException with the given message if
 * the module method returns null.
 */
package com.dalsavel.reader.ad.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final ViewModelModule module;

  private final Provider<ViewModelComponent.Builder> builderProvider;

  public ViewModelModule_ProvideViewModelFactoryFactory(ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return Preconditions.checkNotNull(module.provideViewModelFactory(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideViewModelFactoryFactory create(ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {
    return new ViewModelModule_ProvideViewModelFactoryFactory(module, builderProvider);
  }

  /**
   * Static entry point that needs no Provider, so a component can call it directly with a module
   * instance and a builder it has just created.
   */
  public static ViewModelProvider.Factory proxyProvideViewModelFactory(ViewModelModule instance, ViewModelComponent.Builder builder) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
