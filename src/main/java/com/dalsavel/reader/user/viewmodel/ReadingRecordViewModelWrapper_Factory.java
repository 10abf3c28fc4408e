/*
 * A dependency-injection factory that produces a ReadingRecordViewModelFactory rather than a view
 * model. On each get(), it wraps a ReadingRecordViewModel taken from the provider.
 */
package com.dalsavel.reader.user.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingRecordViewModelWrapper_Factory implements Factory<ReadingRecordViewModelFactory> {
  private final Provider<ReadingRecordViewModel> provider;

  public ReadingRecordViewModelWrapper_Factory(Provider<ReadingRecordViewModel> provider) {
    this.provider = provider;
  }

  @Override
  public ReadingRecordViewModelFactory get() {
    return createWrapper();
  }

  public static ReadingRecordViewModelWrapper_Factory create(
      Provider<ReadingRecordViewModel> provider) {
    return new ReadingRecordViewModelWrapper_Factory(provider);
  }

  /**
   * Each call asks the provider for a view model and builds a new wrapper around it, so wrappers
   * are not reused across calls.
   */
  public ReadingRecordViewModelFactory createWrapper() {
    return new ReadingRecordViewModelFactory(provider.get());
  }
}
