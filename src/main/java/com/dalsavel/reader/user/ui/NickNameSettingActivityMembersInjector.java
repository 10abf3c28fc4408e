/*
 * A Dagger members injector that sets the API client and the user API connection on a
 * NickNameSettingActivity. injectMembers pulls a value from each provider and passes it to the
 * matching static setter.
 */
package com.dalsavel.reader.user.ui;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NickNameSettingActivityMembersInjector implements MembersInjector<NickNameSettingActivity> {
  private final Provider<ApiConnect> networkProvider;

  private final Provider<UserApiConnect> userApiProvider;

  public NickNameSettingActivityMembersInjector(
      Provider<ApiConnect> networkProvider, Provider<UserApiConnect> userApiProvider) {
    this.networkProvider = networkProvider;
    this.userApiProvider = userApiProvider;
  }

  /**
   * Only wraps the constructor.
   */
  public static MembersInjector<NickNameSettingActivity> create(
      Provider<ApiConnect> networkProvider, Provider<UserApiConnect> userApiProvider) {
    return new NickNameSettingActivityMembersInjector(networkProvider, userApiProvider);
  }

  @Override
  public void injectMembers(NickNameSettingActivity instance) {
    // Both providers are queried again on every call.
    setApiClient(instance, networkProvider.get());
    setUserApiConnect(instance, userApiProvider.get());
  }

  /**
   * Writes the networkRequester field, which must be visible within this package.
   */
  public static void setApiClient(NickNameSettingActivity instance, ApiConnect networkProvider) {
        instance.networkRequester = networkProvider;
  }

  /**
   * Writes the userApi field.
   */
  public static void setUserApiConnect(NickNameSettingActivity instance, UserApiConnect userApiProvider) {
        instance.userApi = userApiProvider;
  }


}
