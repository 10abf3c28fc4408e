/*
 * Builds BookshelfViewModel instances for Dagger. create stores the BookshelfModel provider. Each
 * get or newInstance call fetches a model from it and constructs a new view model, whose
 * constructor passes that model to BaseViewModel and also keeps it.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import com.dalsavel.reader.bookshelf.model.BookshelfModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookshelfViewModel_Factory implements Factory {
  private final Provider<BookshelfModel> bookshelfModelProvider;

  public BookshelfViewModel_Factory(Provider<BookshelfModel> bookshelfModelProvider) {
    this.bookshelfModelProvider = bookshelfModelProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public BookshelfViewModel newInstance() {
    return new BookshelfViewModel(bookshelfModelProvider.get());
  }

  public static BookshelfViewModel_Factory create(Provider<BookshelfModel> bookshelfModelProvider) {
    return new BookshelfViewModel_Factory(bookshelfModelProvider);
  }
}
