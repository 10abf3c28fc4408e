/*
 * Supplies the bookstore page's ViewModel factory. BookstoreViewModel is registered under its own
 * class, and the factory receives a provider rather than a ready instance.
 */
package com.dalsavel.reader.bookstore.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.bookstore.viewmodel.BookstoreViewModel;
import com.dalsavel.reader.bookstore.viewmodel.StoreViewModelFactory;

import javax.inject.Provider;

@Module
public class BookstoreModule {

  public BookstoreModule() {
  }

  @Provides
  ViewModelProvider.Factory provideViewModelFactory(Provider<BookstoreViewModel> viewModel) {
    return new StoreViewModelFactory().put(BookstoreViewModel.class, viewModel);
  }
}
