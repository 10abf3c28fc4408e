/*
 * A Dagger members injector that gives a FriendListFragment its view-model factory. injectMembers
 * pulls the factory from the provider on every call and assigns it through the static setter.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendListFragmentMembersInjector implements MembersInjector<FriendListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FriendListFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor.
   */
  public static MembersInjector<FriendListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FriendListFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FriendListFragment instance) {
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the viewModelFactory field directly, so the field cannot be private.
   */
  public static void setViewModelFactory(FriendListFragment instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
  }


}
