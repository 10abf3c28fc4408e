/*
 * Supplies ReadFontSettingViewModel instances to the dependency-injection graph. Each get() call
 * takes a ReadFontSettingModel from the held provider and builds a new view model around it, and
 * the factory itself stores nothing but that provider.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.reader.model.ReadFontSettingModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FontSettingViewModelFactory implements Factory<ReadFontSettingViewModel> {
    private final Provider<ReadFontSettingModel> provider;

    public FontSettingViewModelFactory(Provider<ReadFontSettingModel> provider) {
        this.provider = provider;
    }
    public ReadFontSettingViewModel createViewModel() {
        return new ReadFontSettingViewModel(provider.get());
    }
    @Override
    public ReadFontSettingViewModel get() {
        return createViewModel();
    }
    public static FontSettingViewModelFactory newInstance(Provider<ReadFontSettingModel> provider) {
        return new FontSettingViewModelFactory(provider);
    }
}
