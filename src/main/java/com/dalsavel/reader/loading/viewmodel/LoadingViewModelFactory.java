/*
 * Supplies view models in two ways. As a Factory, get() builds a LoadingViewModel from a
 * LoadingModel provider. Through the base factory's viewModelMap, each view model class maps to a
 * Callable that asks the ViewModelComponent for an instance. Each constructor sets up only one of
 * these paths.
 */
package com.dalsavel.reader.loading.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import dagger.internal.Factory;

import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;
import com.dalsavel.reader.loading.model.LoadingModel;
import com.dalsavel.reader.loading.model.inject.ViewModelComponent;

import java.util.concurrent.Callable;

import javax.inject.Provider;

/**
 * The launch screen's view model factory. Built from a ViewModelComponent (ViewModelModule), it
 * serves LoadingViewModel and AdViewModel, a new one from the component on each request.
 */
public final class LoadingViewModelFactory extends BaseViewModelFactory implements Factory {
    private final Provider<LoadingModel> provider;

    public LoadingViewModelFactory(Provider<LoadingModel> provider) {
        this.provider = provider;
    }

    /**
     * Leaves provider null, so get() and createViewModel must not be called on an instance built
     * here. Lookups go through viewModelMap, and each Callable defers the component call until a
     * view model is requested.
     */
    public LoadingViewModelFactory(final ViewModelComponent component) {
        this.provider = null;
        viewModelMap = new ArrayMap<>();
        viewModelMap.put(LoadingViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() {
                return component.loadingViewModel();
            }
        });
        viewModelMap.put(AdViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() {
                return component.adViewModel();
            }
        });
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Builds a new LoadingViewModel on every call, around whatever LoadingModel the provider
     * returns at that moment.
     */
    public LoadingViewModel createViewModel() {
        return new LoadingViewModel(this.provider.get());
    }

    public static LoadingViewModelFactory create(Provider<LoadingModel> provider) {
        return new LoadingViewModelFactory(provider);
    }
}
