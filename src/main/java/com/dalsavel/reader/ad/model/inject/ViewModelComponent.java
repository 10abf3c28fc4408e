package com.dalsavel.reader.ad.model.inject;

import dagger.Subcomponent;

import com.dalsavel.reader.ad.viewmodel.AdLuomiViewModel;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;

/**
 * The ad view models, built by DaggerAdActivityComponent from its parent's bindings.
 */
@Subcomponent
public interface ViewModelComponent {
    AdViewModel adViewModel();

    AdLuomiViewModel adLuomiViewModel();

    @Subcomponent.Builder
    interface Builder {
        ViewModelComponent build();
    }
}
