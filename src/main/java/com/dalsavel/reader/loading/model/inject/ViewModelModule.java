/*
 * Provides the ViewModelProvider.Factory by building one ViewModelComponent from the supplied
 * builder and wrapping it in a LoadingViewModelFactory; the module also registers that
 * subcomponent.
 */
package com.dalsavel.reader.loading.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.loading.viewmodel.LoadingViewModelFactory;

/**
 * @Description:    注入ViewModel的Module
 */

@Module(subcomponents = ViewModelComponent.class)
public class ViewModelModule {
    @Provides
    ViewModelProvider.Factory provideViewModelFactory(ViewModelComponent.Builder builder) {
        return new LoadingViewModelFactory(builder.build());
    }
}
