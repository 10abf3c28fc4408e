/*
 * Sets HomeActivity's two injected fields from Dagger providers. create wraps the two providers in
 * an injector, and injectMembers draws one value from each provider and passes it to a static
 * setter that writes the activity's field directly. The view model factory is always set before
 * the cache.
 */
package com.dalsavel.reader.home.ui;

import android.arch.lifecycle.ViewModelProvider;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector of HomeActivity, named as DaggerHomeActivityComponent calls it: the view model
 * factory and the general cache (field cacheManager).
 */
public final class HomeActivityInjector implements MembersInjector<HomeActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<ICacheManager> cacheManagerProvider;

    public HomeActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ICacheManager> cacheManagerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<HomeActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ICacheManager> cacheManagerProvider) {
        return new HomeActivityInjector(viewModelFactoryProvider, cacheManagerProvider);
    }

    /**
     * get() is called on each provider at every injection, so whether activities share one factory
     * or cache depends on how the providers are scoped.
     */
    @Override
    public void injectMembers(HomeActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectGeneralCache(instance, cacheManagerProvider.get());
    }

    /**
     * Public and static, so a component can set a single field without a whole injector; each
     * setter writes the package-visible field as given, null included.
     */
    public static void injectViewModelFactory(HomeActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectGeneralCache(HomeActivity instance, ICacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }
}
