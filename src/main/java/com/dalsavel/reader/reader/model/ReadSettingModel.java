package com.dalsavel.reader.reader.model;

import com.dalsavel.reader.base.model.BaseModel;

import javax.inject.Inject;

/**
 * The model of the reading-settings view model; the settings themselves are the reader's options.
 */
public class ReadSettingModel extends BaseModel {

    @Inject
    public ReadSettingModel() {
    }
}
