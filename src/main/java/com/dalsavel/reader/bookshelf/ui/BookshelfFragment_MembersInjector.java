/*
 * Sets the cacheManager and viewModelFactory fields of a BookshelfFragment from two Dagger
 * providers. The providers are stored by the constructor or by create. Each injectMembers call
 * goes through injectFields, which calls get on both providers and passes the results to the
 * static setters, cache manager first. The static setters can also assign a single field without
 * going through a provider.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class BookshelfFragment_MembersInjector implements MembersInjector<BookshelfFragment> {
  @Override
  public void injectMembers(BookshelfFragment instance) {
    injectFields(instance);
  }

  private final Provider<ICacheManager> cacheManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BookshelfFragment_MembersInjector(
      Provider<ICacheManager> cacheManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BookshelfFragment> create(
      Provider<ICacheManager> cacheManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BookshelfFragment_MembersInjector(
        cacheManagerProvider, viewModelFactoryProvider);
  }

  public void injectFields(BookshelfFragment instance) {
    // get is called again on every injection, so whether fragments share one instance depends on
    // how each provider is scoped.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectCacheManager(BookshelfFragment instance, ICacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectViewModelFactory(
      BookshelfFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
