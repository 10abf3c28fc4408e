/*
 * Supplies the viewModelFactory field of an IssueListActivity, which that activity then hands to
 * ViewModelProviders in its inject method. injectMembers goes through injectFields, which fetches
 * one factory from the provider per call. The static injectViewModelFactory performs the bare
 * assignment.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueListActivityMembersInjector implements MembersInjector<IssueListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(IssueListActivity instance) {
    injectFields(instance);
  }

  public IssueListActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IssueListActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IssueListActivityMembersInjector(viewModelFactoryProvider);
  }

  public void injectFields(IssueListActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(IssueListActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
