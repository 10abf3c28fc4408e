/*
 * Registers ViewModelComponent as a subcomponent so its Builder can be injected, and provides a
 * ViewModelProvider.Factory that builds a fresh subcomponent on every request and wraps it in
 * ComponentViewModelFactory.
 */
package com.dalsavel.reader.user.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.user.viewmodel.ComponentViewModelFactory;

@Module(subcomponents = ViewModelComponent.class)
public class ViewModelModule {

    @Provides
    ViewModelProvider.Factory provideViewModelFactory(ViewModelComponent.Builder viewModelComponentBuilder) {
        return new ComponentViewModelFactory(viewModelComponentBuilder.build());
    }

}
