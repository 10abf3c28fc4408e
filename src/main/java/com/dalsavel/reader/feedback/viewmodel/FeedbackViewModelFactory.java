/*
 * Maps FeedbackViewModel.class to a Callable that asks the component for the view model each time
 * it runs, so no instance is built until the base factory requests one.
 */
package com.dalsavel.reader.feedback.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;
import com.dalsavel.reader.feedback.model.inject.ViewModelComponent;

import java.util.concurrent.Callable;

/**
 * Makes a FeedbackViewModel from the feedback view-model component on each create.
 */
public class FeedbackViewModelFactory extends BaseViewModelFactory {

    public FeedbackViewModelFactory(final ViewModelComponent viewModelComponent) {
        // The map is created here, so this factory registers only the feedback view model.
        viewModelMap = new ArrayMap<>();
        viewModelMap.put(FeedbackViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() throws Exception {
                return viewModelComponent.feedBackViewModel();
            }
        });
    }
}
