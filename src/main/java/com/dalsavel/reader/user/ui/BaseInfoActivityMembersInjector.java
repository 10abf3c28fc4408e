/*
 * A Dagger members injector that fills two dependency fields of a BaseInfoActivity. injectMembers
 * pulls one value from each provider and passes it to the matching static setter.
 */
package com.dalsavel.reader.user.ui;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseInfoActivityMembersInjector implements MembersInjector<BaseInfoActivity> {
  private final Provider<ApiConnect> networkProvider;

  private final Provider<UserApiConnect> userApiProvider;

  public BaseInfoActivityMembersInjector(
      Provider<ApiConnect> networkProvider, Provider<UserApiConnect> userApiProvider) {
    this.networkProvider = networkProvider;
    this.userApiProvider = userApiProvider;
  }

  /**
   * Simply wraps the constructor, keeping the providers for later injections.
   */
  public static MembersInjector<BaseInfoActivity> create(
      Provider<ApiConnect> networkProvider, Provider<UserApiConnect> userApiProvider) {
    return new BaseInfoActivityMembersInjector(networkProvider, userApiProvider);
  }

  @Override
  public void injectMembers(BaseInfoActivity instance) {
    // get() is called on every injection, so whether instances are shared depends on how each
    // provider is bound.
    setApiClient(instance, networkProvider.get());
    setUserApiConnect(instance, userApiProvider.get());
  }

  /**
   * Writes the requestExecutor field directly, so that field must be visible within this package.
   */
  public static void setApiClient(BaseInfoActivity instance, ApiConnect networkProvider) {
        instance.requestExecutor = networkProvider;
  }

  public static void setUserApiConnect(BaseInfoActivity instance, UserApiConnect userApiProvider) {
        instance.userApiConnect = userApiProvider;
  }


}
