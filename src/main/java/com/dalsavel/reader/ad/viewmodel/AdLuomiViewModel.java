package com.dalsavel.reader.ad.viewmodel;

import com.dalsavel.reader.ad.model.AdModel;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;

/**
 * LuoMiBrowserActivity's view model: it keeps the ad API registered while the page lives.
 */
public class AdLuomiViewModel extends BaseViewModel {

    public AdLuomiViewModel(AdModel adModel) {
        super(adModel);
    }
}
