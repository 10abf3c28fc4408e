package com.dalsavel.reader.home.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;

import java.util.concurrent.Callable;

/**
 * Serves the one HomeViewModel it was built with (HomeActivityModule makes one per injection).
 */
public class HomeViewModelFactory extends BaseViewModelFactory {

    public HomeViewModelFactory(final HomeViewModel homeViewModel) {
        viewModelMap = new ArrayMap<>();
        viewModelMap.put(HomeViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() {
                return homeViewModel;
            }
        });
    }
}
