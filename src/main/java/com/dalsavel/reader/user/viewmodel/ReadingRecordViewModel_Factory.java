/*
 * A dependency-injection factory that builds a new ReadingRecordViewModel on every get(), passing
 * in the ReadingRecordModel the provider returns.
 */
package com.dalsavel.reader.user.viewmodel;

import com.dalsavel.reader.user.model.ReadingRecordModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingRecordViewModel_Factory implements Factory<ReadingRecordViewModel> {
  private final Provider<ReadingRecordModel> provider;

  public ReadingRecordViewModel_Factory(Provider<ReadingRecordModel> provider) {
    this.provider = provider;
  }

  @Override
  public ReadingRecordViewModel get() {
    return createReadingRecordViewModel();
  }

  /**
   * Stores the provider for later, and creates nothing until get() runs.
   */
  public static ReadingRecordViewModel_Factory create(Provider<ReadingRecordModel> provider) {
    return new ReadingRecordViewModel_Factory(provider);
  }

  public ReadingRecordViewModel createReadingRecordViewModel() {
    return new ReadingRecordViewModel(provider.get());
  }
}
