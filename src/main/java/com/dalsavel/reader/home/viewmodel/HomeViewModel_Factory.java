/*
 * Supplies HomeViewModel instances: each get call asks the HomeModel provider for a model and
 * wraps it in a new view model, so whether models are shared depends on the provider's scope.
 */
package com.dalsavel.reader.home.viewmodel;

import dagger.internal.Factory;

import com.dalsavel.reader.home.model.HomeModel;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory {
    private final Provider<HomeModel> homeModelProvider;

    @Override
    public Object get() {
        return newHomeViewModel();
    }

    public HomeViewModel_Factory(Provider<HomeModel> homeModelProvider) {
        this.homeModelProvider = homeModelProvider;
    }

    public HomeViewModel newHomeViewModel() {
        return new HomeViewModel(homeModelProvider.get());
    }

    public static HomeViewModel_Factory create(Provider<HomeModel> homeModelProvider) {
        return new HomeViewModel_Factory(homeModelProvider);
    }
}
