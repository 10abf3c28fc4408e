/*
 * Supplies the nested LocalImportViewModel.LocalImportViewModelFactory to Dagger. Each get or
 * newInstance call fetches a LocalImportViewModel from the stored provider and wraps it in a new
 * factory. That factory's map entry then returns this view model every time.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalImportViewModelFactory_Factory implements Factory {
  private final Provider<LocalImportViewModel> localImportViewModelProvider;

  public LocalImportViewModelFactory_Factory(Provider<LocalImportViewModel> localImportViewModelProvider) {
    this.localImportViewModelProvider = localImportViewModelProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public LocalImportViewModel.LocalImportViewModelFactory newInstance() {
    return new LocalImportViewModel.LocalImportViewModelFactory(localImportViewModelProvider.get());
  }

  public static LocalImportViewModelFactory_Factory create(Provider<LocalImportViewModel> localImportViewModelProvider) {
    return new LocalImportViewModelFactory_Factory(localImportViewModelProvider);
  }
}
