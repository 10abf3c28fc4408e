/*
 * Declares an activity-scoped component that depends on AppComponent, uses the view-model and
 * loading-activity modules, and injects a LoadingActivity.
 */
package com.dalsavel.reader.loading.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.ActivityScope;
import com.dalsavel.reader.loading.ui.LoadingActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ViewModelModule.class, LoadingActivityModule.class})
public interface LoadingActivityComponent {

    void inject(LoadingActivity loadingActivity);
}
