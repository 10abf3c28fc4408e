/*
 * Builds view models by looking up the requested class in viewModelMap and calling its Callable,
 * so each create call yields a new instance.
 */
package com.dalsavel.reader.base.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.util.concurrent.Callable;

/**
 * Makes the view models that a subclass maps, by class.
 */
public class BaseViewModelFactory implements ViewModelProvider.Factory {
    /**
     * A subclass must fill this before create runs. Keys match by exact class, so a subclass of a
     * mapped class finds no creator.
     */
    protected ArrayMap<Class<? extends ViewModel>, Callable<? extends ViewModel>> viewModelMap;

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Callable<? extends ViewModel> creator = viewModelMap.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("unknown view model " + modelClass);
        }
        try {
            return (T) creator.call();
        } catch (Exception e) {
            // Checked exceptions from the Callable are wrapped here so that create can stay
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
