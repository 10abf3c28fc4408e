/*
 * A Dagger members injector that fills four fields of a LoginActivity: the API client, the user
 * API connection, the cache manager and the view-model factory. injectMembers pulls one value from
 * each provider and assigns it through its static setter, in the order the providers are declared.
 * The setters are public and static, so one field can be set without building an injector.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ApiConnect> networkProvider;

  private final Provider<UserApiConnect> userApiProvider;

  private final Provider<ICacheManager> cacheManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoginActivityMembersInjector(
      Provider<ApiConnect> networkProvider,
      Provider<UserApiConnect> userApiProvider,
      Provider<ICacheManager> cacheManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.networkProvider = networkProvider;
    this.userApiProvider = userApiProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Equivalent to the constructor, and keeps the four providers for every later call.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<ApiConnect> networkProvider,
      Provider<UserApiConnect> userApiProvider,
      Provider<ICacheManager> cacheManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginActivityMembersInjector(
        networkProvider, userApiProvider, cacheManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Every provider is queried again on each injection, so the values are fresh or shared
    // according to how each one is bound.
    setApiClient(instance, networkProvider.get());
    setUserApiConnect(instance, userApiProvider.get());
    setCacheManager(instance, cacheManagerProvider.get());
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the networkRequester field, not a field named after the method.
   */
  public static void setApiClient(LoginActivity instance, ApiConnect networkProvider) {
        instance.networkRequester = networkProvider;
  }

  /**
   * Writes the userApi field.
   */
  public static void setUserApiConnect(LoginActivity instance, UserApiConnect userApiProvider) {
        instance.userApi = userApiProvider;
  }

  /**
   * Writes the cacheManager field directly, so it must be visible within this package.
   */
  public static void setCacheManager(LoginActivity instance, ICacheManager cacheManagerProvider) {
        instance.cacheManager = cacheManagerProvider;
  }

  public static void setViewModelFactory(LoginActivity instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
  }


}
