/*
 * A Dagger members injector that fills three fields of a BindPhoneActivity: the API client, the
 * user API connection and the view-model factory. injectMembers pulls a value from each provider
 * in turn and hands it to a static setter. The setters can also be called on their own to set a
 * single field.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneActivityMembersInjector implements MembersInjector<BindPhoneActivity> {
  private final Provider<ApiConnect> networkProvider;

  private final Provider<UserApiConnect> userApiProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BindPhoneActivityMembersInjector(
      Provider<ApiConnect> networkProvider,
      Provider<UserApiConnect> userApiProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.networkProvider = networkProvider;
    this.userApiProvider = userApiProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Equivalent to the constructor, and keeps the three providers for every later injectMembers
   * call.
   */
  public static MembersInjector<BindPhoneActivity> create(
      Provider<ApiConnect> networkProvider,
      Provider<UserApiConnect> userApiProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BindPhoneActivityMembersInjector(
        networkProvider, userApiProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity instance) {
    // Each provider is queried anew on every call, in the same order as the setters below.
    setApiClient(instance, networkProvider.get());
    setUserApiConnect(instance, userApiProvider.get());
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Despite its name, this writes the networkManager field, which must be visible within this
   * package.
   */
  public static void setApiClient(BindPhoneActivity instance, ApiConnect networkProvider) {
        instance.networkManager = networkProvider;
  }

  public static void setUserApiConnect(BindPhoneActivity instance, UserApiConnect userApiProvider) {
        instance.userApiConnect = userApiProvider;
  }

  /**
   * The activity can use viewModelFactory only after this has run.
   */
  public static void setViewModelFactory(BindPhoneActivity instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
  }


}
