/*
 * Sets the two injectable fields of LoadingActivity from Dagger providers. Each injection asks its
 * provider for one instance, so whether objects are shared is decided by the providers. The fields
 * are package-private, which lets these static helpers assign them directly.
 */
package com.dalsavel.reader.loading.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
    private final Provider<ICacheManager> cacheManagerProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public LoadingActivity_MembersInjector(Provider<ICacheManager> cacheManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.cacheManagerProvider = cacheManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<LoadingActivity> create(Provider<ICacheManager> cacheManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new LoadingActivity_MembersInjector(cacheManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(LoadingActivity instance) {
        // The cache manager is set first, then the factory; both must be in place before
        // LoadingActivity.inject builds its view models.
        injectCacheManager(instance, cacheManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectCacheManager(LoadingActivity instance, ICacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectViewModelFactory(LoadingActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
