/*
 * Supplies ReadSettingViewModel instances to the dependency-injection graph. Each get() call takes
 * a ReadSettingModel from the held provider and builds a new view model around it, and the factory
 * keeps no view model between calls.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.reader.model.ReadSettingModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingViewModelFactory implements Factory<ReadSettingViewModel> {
    private final Provider<ReadSettingModel> provider;
    public SettingViewModelFactory(Provider<ReadSettingModel> provider) {
        this.provider = provider;
    }
    public ReadSettingViewModel createViewModel() {
        return new ReadSettingViewModel(provider.get());
    }
    @Override
    public ReadSettingViewModel get() {
        return createViewModel();
    }
    public static SettingViewModelFactory newInstance(Provider<ReadSettingModel> provider) {
        return new SettingViewModelFactory(provider);
    }
}
