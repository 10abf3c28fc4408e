/*
 * Injects a ViewModelProvider.Factory into a BookDetailActivity: injectMembers takes one value
 * from the provider and hands it to the static setter, which writes the activity's
 * viewModelFactory field.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookDetailActivity_MembersInjector implements MembersInjector<BookDetailActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BookDetailActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BookDetailActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BookDetailActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookDetailActivity instance) {
    // The factory is fetched from the provider again on every injectMembers call, so each injected
    // activity gets whatever that provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      BookDetailActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
