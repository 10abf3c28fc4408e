/*
 * Dagger Factory for ReadingRecordModule.provideViewModelFactory: get() asks its Provider for a
 * ReadingRecordViewModel on every call, hands it to the module and rejects a null result, throwing
 * NullPointerException with the message shown.
 */
package com.dalsavel.reader.user.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalsavel.reader.user.viewmodel.ReadingRecordViewModel;

import javax.inject.Provider;

public final class ReadingRecordModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final ReadingRecordModule module;

  private final Provider<ReadingRecordViewModel> readingRecordViewModelProvider;

  public ReadingRecordModule_ProvideViewModelFactoryFactory(ReadingRecordModule module, Provider<ReadingRecordViewModel> readingRecordViewModelProvider) {
    this.module = module;
    this.readingRecordViewModelProvider = readingRecordViewModelProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The provider is asked again on each call, so an unscoped view model binding yields a new
    // view model and a new factory every time.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(readingRecordViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path; it only stores the module and provider, and nothing is built until get()
   * is called.
   */
  public static ReadingRecordModule_ProvideViewModelFactoryFactory create(ReadingRecordModule module, Provider<ReadingRecordViewModel> readingRecordViewModelProvider) {
    return new ReadingRecordModule_ProvideViewModelFactoryFactory(module, readingRecordViewModelProvider);
  }

  /**
   * Calls the module directly with a view model the caller already holds, skipping the Provider,
   * with the same null check as get().
   */
  public static ViewModelProvider.Factory proxyProvideViewModelFactory(ReadingRecordModule instance, ReadingRecordViewModel viewModel) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
