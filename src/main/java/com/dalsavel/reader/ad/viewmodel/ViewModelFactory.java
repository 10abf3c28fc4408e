/*
 * Registers, for each view model class, a Callable that asks the component for that view model
 * only when called, so nothing is built until a view model is requested.
 */
package com.dalsavel.reader.ad.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.ad.model.inject.ViewModelComponent;
import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;

import java.util.concurrent.Callable;

/**
 * Makes the ad view models from the component.
 */
public class ViewModelFactory extends BaseViewModelFactory {

    public ViewModelFactory(final ViewModelComponent component) {
        viewModelMap = new ArrayMap<>();
        // Each call asks the component again, so whether the result is new or shared is decided by
        // the component's bindings.
        viewModelMap.put(AdViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() {
                return component.adViewModel();
            }
        });
        viewModelMap.put(AdLuomiViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() {
                return component.adLuomiViewModel();
            }
        });
    }
}
