/*
 * A Dagger members injector that gives a ReadingRecordActivity its view-model factory.
 * injectMembers pulls the factory from the provider each time it runs and assigns it with the
 * static setter.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingRecordActivityMembersInjector implements MembersInjector<ReadingRecordActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReadingRecordActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor.
   */
  public static MembersInjector<ReadingRecordActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReadingRecordActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadingRecordActivity instance) {
    // The provider is queried on every injection.
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes viewModelFactory directly, so the field must be visible within this package.
   */
  public static void setViewModelFactory(ReadingRecordActivity instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
  }


}
