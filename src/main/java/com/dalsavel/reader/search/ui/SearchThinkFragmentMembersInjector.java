/*
 * Dagger members injector that fills a SearchThinkFragment's view-model factory from a single
 * provider.
 */
package com.dalsavel.reader.search.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchThinkFragmentMembersInjector implements MembersInjector {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    @Override
    public void injectMembers(Object instance) {
        // Casts to SearchThinkFragment, so passing any other object throws ClassCastException.
        injectFields((SearchThinkFragment) instance);
    }

    public SearchThinkFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SearchThinkFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new SearchThinkFragmentMembersInjector(viewModelFactoryProvider);
    }

    public void injectFields(SearchThinkFragment instance) {
        // Calls get() on the provider once per injection.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    /**
     * Writes the field directly, so it must be visible from this package.
     */
    public static void injectViewModelFactory(SearchThinkFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
