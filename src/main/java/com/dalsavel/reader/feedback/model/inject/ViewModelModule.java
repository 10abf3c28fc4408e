/*
 * Provides the view model factory by building a ViewModelComponent from the injected builder and
 * wrapping it in FeedbackViewModelFactory, so each provision creates a new child component.
 */
package com.dalsavel.reader.feedback.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModelFactory;

@Module(subcomponents = ViewModelComponent.class)
public class ViewModelModule {

    @Provides
    ViewModelProvider.Factory provideViewModelFactory(ViewModelComponent.Builder builder) {
        return new FeedbackViewModelFactory(builder.build());
    }
}
