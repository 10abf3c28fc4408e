/*
 * Dagger members injector that fills a SearchResultFragment's cache manager and view-model factory
 * from the two providers given to its constructor.
 */
package com.dalsavel.reader.search.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class SearchResultFragmentMembersInjector implements MembersInjector {
    private final Provider<ICacheManager> cacheManagerProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    @Override
    public void injectMembers(Object instance) {
        // Casts to SearchResultFragment, so passing any other object throws ClassCastException.
        injectFields((SearchResultFragment) instance);
    }

    public SearchResultFragmentMembersInjector(Provider<ICacheManager> cacheManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.cacheManagerProvider = cacheManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SearchResultFragment> create(Provider<ICacheManager> cacheManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new SearchResultFragmentMembersInjector(cacheManagerProvider, viewModelFactoryProvider);
    }

    /**
     * Calls get() on each provider once per injection, the cache manager first and then the
     * factory.
     */
    public void injectFields(SearchResultFragment instance) {
        injectCacheManager(instance, this.cacheManagerProvider.get());
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    /**
     * The static setters write the fragment's fields directly, so those fields must be visible
     * from this package; they can also be used without an injector instance.
     */
    public static void injectCacheManager(SearchResultFragment instance, ICacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectViewModelFactory(SearchResultFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
