/*
 * Supplies FeedbackViewModel for injection: each get() takes a FeedbackModel from the provider and
 * builds a new view model, so nothing is cached here.
 */
package com.dalsavel.reader.feedback.viewmodel;

import dagger.internal.Factory;

import com.dalsavel.reader.feedback.model.FeedbackModel;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
    private final Provider<FeedbackModel> feedbackModelProvider;

    public FeedbackViewModel_Factory(Provider<FeedbackModel> feedbackModelProvider) {
        this.feedbackModelProvider = feedbackModelProvider;
    }

    @Override
    public FeedbackViewModel get() {
        return new FeedbackViewModel(feedbackModelProvider.get());
    }

    /**
     * This is a static entry point that wraps the given provider in a new factory.
     */
    public static FeedbackViewModel_Factory create(Provider<FeedbackModel> feedbackModelProvider) {
        return new FeedbackViewModel_Factory(feedbackModelProvider);
    }
}
