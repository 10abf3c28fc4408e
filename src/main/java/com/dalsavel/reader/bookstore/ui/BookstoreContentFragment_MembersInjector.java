/*
 * Injects a ViewModelProvider.Factory into a BookstoreContentFragment by reading the provider once
 * per injectMembers call and assigning the result to the fragment's viewModelFactory field through
 * the static setter.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookstoreContentFragment_MembersInjector implements MembersInjector<BookstoreContentFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BookstoreContentFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BookstoreContentFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BookstoreContentFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookstoreContentFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      BookstoreContentFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment with no check, so the fragment holds exactly the value passed in,
    // including null.
    instance.viewModelFactory = viewModelFactory;
  }
}
