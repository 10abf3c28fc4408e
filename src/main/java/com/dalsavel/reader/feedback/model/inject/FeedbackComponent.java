/*
 * Declares the feedback injection graph for Dagger: it depends on AppComponent for shared
 * services, installs ViewModelModule, and offers one inject method per feedback activity, each of
 * which receives a view model factory.
 */
package com.dalsavel.reader.feedback.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.FragmentScope;
import com.dalsavel.reader.feedback.ui.FeedbackActivity;
import com.dalsavel.reader.feedback.ui.FeedbackInfoActivity;
import com.dalsavel.reader.feedback.ui.FeedbackListActivity;
import com.dalsavel.reader.feedback.ui.IssueListActivity;

@FragmentScope
@Component(modules = ViewModelModule.class, dependencies = {AppComponent.class})
public interface FeedbackComponent {

    void inject(FeedbackActivity feedbackActivity);

    void inject(FeedbackListActivity feedbackListActivity);

    void inject(FeedbackInfoActivity feedbackInfoActivity);

    void inject(IssueListActivity issueListActivity);
}
