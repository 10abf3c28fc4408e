/*
 * Declares the activity-scoped injector for the home screen, whose bindings come from
 * HomeActivityModule and from what AppComponent exposes; DaggerHomeActivityComponent implements
 * it.
 */
package com.dalsavel.reader.home.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.ActivityScope;
import com.dalsavel.reader.home.ui.BottomTabHelper;
import com.dalsavel.reader.home.ui.HomeActivity;

@ActivityScope
@Component(
    modules = HomeActivityModule.class,
    dependencies = AppComponent.class
)
public interface HomeActivityComponent {

  void inject(HomeActivity target);

  void inject(BottomTabHelper target);
}
