/*
 * Fills the viewModelFactory field of a FeedbackInfoActivity. The provider comes in through the
 * constructor or create and is queried on every injectMembers call. injectViewModelFactory is the
 * static step that only assigns the field, writing it directly from this package.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackInfoActivityMembersInjector implements MembersInjector<FeedbackInfoActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(FeedbackInfoActivity instance) {
    injectFields(instance);
  }

  public FeedbackInfoActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedbackInfoActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FeedbackInfoActivityMembersInjector(viewModelFactoryProvider);
  }

  public void injectFields(FeedbackInfoActivity instance) {
    // get is called here, not in the constructor, so the provider is consulted anew for each
    // injected instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FeedbackInfoActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
