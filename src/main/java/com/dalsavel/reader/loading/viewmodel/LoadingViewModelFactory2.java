package com.dalsavel.reader.loading.viewmodel;

import dagger.internal.Factory;

import com.dalsavel.reader.loading.model.LoadingModel;

import javax.inject.Provider;

public final class LoadingViewModelFactory2 implements Factory {
    private final Provider<LoadingModel> provider;

    public LoadingViewModelFactory2(Provider<LoadingModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Every call builds a new LoadingViewModel from a fresh provider.get(). Nothing is cached
     * here.
     */
    public LoadingViewModel createViewModel() {
        return new LoadingViewModel(this.provider.get());
    }

    public static LoadingViewModelFactory2 create(Provider<LoadingModel> provider) {
        return new LoadingViewModelFactory2(provider);
    }
}
