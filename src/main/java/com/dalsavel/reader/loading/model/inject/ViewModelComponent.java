/*
 * Declares a subcomponent that hands out LoadingViewModel and AdViewModel instances, created
 * through a nested builder whose build method yields the component.
 */
package com.dalsavel.reader.loading.model.inject;

import dagger.Subcomponent;

import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.loading.viewmodel.LoadingViewModel;

/**
 * @Description:    ViewModel业务的Component
 */

@Subcomponent
public interface ViewModelComponent {
    LoadingViewModel loadingViewModel();

    AdViewModel adViewModel();

    @Subcomponent.Builder
    interface Builder {
        ViewModelComponent build();
    }
}
