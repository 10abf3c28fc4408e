/*
 * Creates LocalImportViewModel for Dagger from a stored LocalBookFileModel provider. Every get or
 * newInstance call builds a new view model around whatever model the provider returns. The view
 * model's constructor passes that model both to BaseViewModel and to its own field.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import com.dalsavel.reader.bookshelf.model.LocalBookFileModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalImportViewModel_Factory implements Factory {
  private final Provider<LocalBookFileModel> localBookFileModelProvider;

  public LocalImportViewModel_Factory(Provider<LocalBookFileModel> localBookFileModelProvider) {
    this.localBookFileModelProvider = localBookFileModelProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public LocalImportViewModel newInstance() {
    return new LocalImportViewModel(localBookFileModelProvider.get());
  }

  public static LocalImportViewModel_Factory create(Provider<LocalBookFileModel> localBookFileModelProvider) {
    return new LocalImportViewModel_Factory(localBookFileModelProvider);
  }
}
