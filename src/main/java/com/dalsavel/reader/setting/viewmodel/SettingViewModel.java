/*
 * Passes the settings screen's login check and logout to the SettingModel it is built with, which
 * is also handed to BaseViewModel's constructor.
 */
package com.dalsavel.reader.setting.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.setting.model.SettingModel;

public class SettingViewModel extends BaseViewModel {
    private final SettingModel settingModel;

    public SettingViewModel(SettingModel settingModel) {
        super(settingModel);
        this.settingModel = settingModel;
    }

    public boolean isLoggedIn() {
        return settingModel.isLoggedIn();
    }

    public void logout() {
        settingModel.logout();
    }
}
