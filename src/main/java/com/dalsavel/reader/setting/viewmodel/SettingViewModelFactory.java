/*
 * Factory that builds a new SettingViewModel on each get from whatever model the Provider
 * supplies. SettingActivity passes SettingModel::new, so each call creates both a new model and a
 * new view model, and keeping a single instance is left to ViewModelProviders.
 */
package com.dalsavel.reader.setting.viewmodel;

import dagger.internal.Factory;

import com.dalsavel.reader.setting.model.SettingModel;

import javax.inject.Provider;

public final class SettingViewModelFactory implements Factory<SettingViewModel> {
  private final Provider<SettingModel> modelProvider;

  public SettingViewModelFactory(Provider<SettingModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SettingViewModel get() {
    return createViewModel();
  }

  public SettingViewModel createViewModel() {
    return new SettingViewModel(modelProvider.get());
  }

  public static SettingViewModelFactory create(Provider<SettingModel> modelProvider) {
    return new SettingViewModelFactory(modelProvider);
  }
}
