/*
 * Assigns a FeedbackListActivity's viewModelFactory from the provider given to the constructor or
 * to the static create. Each injectMembers call runs injectFields, which calls get on the provider
 * once and passes the result to injectViewModelFactory. That static method only writes the field
 * and can be used with a factory obtained elsewhere.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackListActivityMembersInjector implements MembersInjector<FeedbackListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(FeedbackListActivity instance) {
    injectFields(instance);
  }

  public FeedbackListActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedbackListActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FeedbackListActivityMembersInjector(viewModelFactoryProvider);
  }

  public void injectFields(FeedbackListActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FeedbackListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
