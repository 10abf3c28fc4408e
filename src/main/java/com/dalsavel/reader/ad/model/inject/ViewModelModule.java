/*
 * Dagger module that declares ViewModelComponent as a subcomponent and turns that component's
 * builder into a ViewModelProvider.Factory by building the subcomponent and wrapping it in
 * ViewModelFactory.
 */
package com.dalsavel.reader.ad.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.ad.viewmodel.ViewModelFactory;

@Module(subcomponents = {ViewModelComponent.class})
public class ViewModelModule {

    @Provides
    ViewModelProvider.Factory provideViewModelFactory(ViewModelComponent.Builder builder) {
        return new ViewModelFactory(builder.build());
    }
}
