/*
 * Dagger provider for BookshelfViewModelFactory. Each get or newInstance call pulls a
 * BookshelfViewModel from the stored Provider and wraps it in a new factory. The factory is always
 * new; the view model is new only if the provider makes one.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookshelfViewModelFactory_Factory implements Factory {
  private final Provider<BookshelfViewModel> bookshelfViewModelProvider;

  public BookshelfViewModelFactory_Factory(Provider<BookshelfViewModel> bookshelfViewModelProvider) {
    this.bookshelfViewModelProvider = bookshelfViewModelProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public BookshelfViewModelFactory newInstance() {
    return new BookshelfViewModelFactory(bookshelfViewModelProvider.get());
  }

  public static BookshelfViewModelFactory_Factory create(Provider<BookshelfViewModel> bookshelfViewModelProvider) {
    return new BookshelfViewModelFactory_Factory(bookshelfViewModelProvider);
  }
}
