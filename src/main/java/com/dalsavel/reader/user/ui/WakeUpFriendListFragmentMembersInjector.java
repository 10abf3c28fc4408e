/*
 * A Dagger members injector that gives a WakeUpFriendListFragment its view-model factory.
 * injectMembers pulls the factory from the provider each time it runs and assigns it through the
 * static setter.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WakeUpFriendListFragmentMembersInjector
    implements MembersInjector<WakeUpFriendListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WakeUpFriendListFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor.
   */
  public static MembersInjector<WakeUpFriendListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WakeUpFriendListFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WakeUpFriendListFragment instance) {
    // The provider is queried on every injection.
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes viewModelFactory directly, so the field must be visible within this package.
   */
  public static void setViewModelFactory(
      WakeUpFriendListFragment instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
  }
}
