/*
 * Sets a FeedbackActivity's viewModelFactory field from a Provider of ViewModelProvider.Factory.
 * injectMembers delegates to injectFields, which asks the provider for a factory on each call and
 * hands it to the static injectViewModelFactory. That static setter can also be used alone with a
 * factory the caller already holds.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectFields(instance);
  }

  public FeedbackActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FeedbackActivityMembersInjector(viewModelFactoryProvider);
  }

  public void injectFields(FeedbackActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FeedbackActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
