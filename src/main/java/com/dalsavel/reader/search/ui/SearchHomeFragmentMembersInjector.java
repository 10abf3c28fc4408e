/*
 * Dagger members injector that fills a SearchHomeFragment's view-model factory and cache manager
 * from the two providers given to its constructor.
 */
package com.dalsavel.reader.search.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class SearchHomeFragmentMembersInjector implements MembersInjector {
    private final Provider<ViewModelProvider.Factory> viewModelFactory;
    private final Provider<ICacheManager> cacheManager;

    /**
     * Casts to SearchHomeFragment, so passing any other object throws ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFragment((SearchHomeFragment) instance);
    }

    public SearchHomeFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<ICacheManager> cacheManager) {
        this.viewModelFactory = viewModelFactory;
        this.cacheManager = cacheManager;
    }

    public static MembersInjector<SearchHomeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<ICacheManager> cacheManager) {
        return new SearchHomeFragmentMembersInjector(viewModelFactory, cacheManager);
    }

    /**
     * Calls get() on each provider once per injection, the factory first and then the cache
     * manager.
     */
    public void injectFragment(SearchHomeFragment instance) {
        injectViewModelFactory(instance, this.viewModelFactory.get());
        injectCacheManager(instance, this.cacheManager.get());
    }

    /**
     * The static setters write the fragment's fields directly, so those fields must be visible
     * from this package; they can also be used without an injector instance.
     */
    public static void injectViewModelFactory(SearchHomeFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectCacheManager(SearchHomeFragment instance, ICacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }
}
