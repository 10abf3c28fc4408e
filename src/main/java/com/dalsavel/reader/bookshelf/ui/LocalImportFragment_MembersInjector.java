/*
 * Sets the mViewModelFactory field of a LocalImportFragment from a Dagger provider. The provider
 * is stored by the constructor or by create. Each injectMembers call goes through injectFields,
 * which calls get once and assigns the result through the static setter; that setter can also be
 * called directly.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalImportFragment_MembersInjector implements MembersInjector<LocalImportFragment> {
  @Override
  public void injectMembers(LocalImportFragment instance) {
    injectFields(instance);
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LocalImportFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LocalImportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LocalImportFragment_MembersInjector(viewModelFactoryProvider);
  }

  public void injectFields(LocalImportFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      LocalImportFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must stay visible within this package.
    instance.mViewModelFactory = viewModelFactory;
  }
}
