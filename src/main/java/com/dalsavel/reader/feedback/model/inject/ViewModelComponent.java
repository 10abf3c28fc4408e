/*
 * Child graph that yields FeedbackViewModel instances; ViewModelModule uses its Builder to make
 * the view model factory.
 */
package com.dalsavel.reader.feedback.model.inject;

import dagger.Subcomponent;

import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;

@Subcomponent
public interface ViewModelComponent {

    FeedbackViewModel feedBackViewModel();

    @Subcomponent.Builder
    interface Builder {
        ViewModelComponent build();
    }

}
