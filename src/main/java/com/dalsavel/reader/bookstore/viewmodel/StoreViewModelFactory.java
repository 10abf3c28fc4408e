package com.dalsavel.reader.bookstore.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;

import javax.inject.Provider;

/**
 * Makes the view models put into it, each from its provider when a screen first asks for it.
 */
public class StoreViewModelFactory extends BaseViewModelFactory {

    public StoreViewModelFactory() {
        viewModelMap = new ArrayMap<>();
    }

    public <T extends ViewModel> StoreViewModelFactory put(Class<T> modelClass, final Provider<T> provider) {
        viewModelMap.put(modelClass, provider::get);
        return this;
    }
}
