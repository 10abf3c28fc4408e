/*
 * Adapts HomeActivityModule's provide method to the Provider form: get asks the view-model
 * provider for a HomeViewModel on each call and passes it to the module, while
 * proxyProvideViewModelFactory does the same for a caller that already holds the view model. Both
 * paths throw when the module returns null.
 */
package com.dalsavel.reader.home.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalsavel.reader.home.viewmodel.HomeViewModel;

import javax.inject.Provider;

public final class HomeActivityModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final HomeActivityModule module;

  private final Provider<HomeViewModel> homeViewModelProvider;

  public HomeActivityModule_ProvideViewModelFactoryFactory(HomeActivityModule module,
      Provider<HomeViewModel> homeViewModelProvider) {
    this.module = module;
    this.homeViewModelProvider = homeViewModelProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The view model is fetched on every call and the module wraps it in a new
    // HomeViewModelFactory each time, so no factory is reused across calls.
    return Preconditions.checkNotNull(module.provideViewModelFactory(homeViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeActivityModule_ProvideViewModelFactoryFactory create(HomeActivityModule module,
      Provider<HomeViewModel> homeViewModelProvider) {
    return new HomeActivityModule_ProvideViewModelFactoryFactory(module, homeViewModelProvider);
  }

  public static ViewModelProvider.Factory proxyProvideViewModelFactory(HomeActivityModule instance, HomeViewModel viewModel) {
    // DaggerHomeActivityComponent calls this static form with a view model it has just built.
    return Preconditions.checkNotNull(instance.provideViewModelFactory(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
