/*
 * A view model that only passes its injected ReadSettingModel to BaseViewModel; Dagger builds it
 * through the @Inject constructor.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.reader.model.ReadSettingModel;

import javax.inject.Inject;

public class ReadSettingViewModel extends BaseViewModel {

    @Inject
    public ReadSettingViewModel(ReadSettingModel model) {
        super(model);
    }
}
