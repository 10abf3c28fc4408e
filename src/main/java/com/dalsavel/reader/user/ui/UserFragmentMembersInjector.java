/*
 * A Dagger members injector that fills three fields of a UserFragment. The user API connection is
 * assigned first, then the API client, then the view-model factory. injectMembers pulls each value
 * from its provider and hands it to a static setter that can also be called alone.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragmentMembersInjector implements MembersInjector<UserFragment> {
  private final Provider<UserApiConnect> userApiProvider;

  private final Provider<ApiConnect> networkProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UserFragmentMembersInjector(
      Provider<UserApiConnect> userApiProvider,
      Provider<ApiConnect> networkProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.userApiProvider = userApiProvider;
    this.networkProvider = networkProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Equivalent to the constructor. The argument order differs from the other injectors here, with
   * userApiProvider first.
   */
  public static MembersInjector<UserFragment> create(
      Provider<UserApiConnect> userApiProvider,
      Provider<ApiConnect> networkProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserFragmentMembersInjector(
        userApiProvider, networkProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // The providers are queried again on every call, in the order of the setters.
    setUserApiConnect(instance, userApiProvider.get());
    setApiClient(instance, networkProvider.get());
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the userApiConnect field.
   */
  public static void setUserApiConnect(UserFragment instance, UserApiConnect userApiProvider) {
        instance.userApiConnect = userApiProvider;
  }

  /**
   * Writes the apiClient field directly.
   */
  public static void setApiClient(UserFragment instance, ApiConnect networkProvider) {
        instance.apiClient = networkProvider;
  }

  /**
   * The fragment can use viewModelFactory only after this has run.
   */
  public static void setViewModelFactory(UserFragment instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
  }


}
