/*
 * A Dagger members injector that fills WechatLoginManager's two @Inject fields, networkManager and
 * userApiConnect. injectMembers takes one value from each provider when it is called and assigns
 * it through the static helpers. The WechatLoginManager constructor relies on this having run
 * before it registers userApiConnect.
 */
package com.dalsavel.reader.user;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import javax.inject.Provider;

public final class WechatLoginManagerMembersInjector implements MembersInjector<WechatLoginManager> {
  private final Provider<ApiConnect> networkManagerProvider;
  private final Provider<UserApiConnect> userApiConnectProvider;

  public WechatLoginManagerMembersInjector(
      Provider<ApiConnect> networkManagerProvider, Provider<UserApiConnect> userApiConnectProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.userApiConnectProvider = userApiConnectProvider;
  }

  public static MembersInjector<WechatLoginManager> create(Provider<ApiConnect> networkManagerProvider, Provider<UserApiConnect> userApiConnectProvider) {
    return new WechatLoginManagerMembersInjector(networkManagerProvider, userApiConnectProvider);
  }

  @Override
  public void injectMembers(WechatLoginManager instance) {
    // Providers are asked on every call, so the values depend on each provider's scope.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectUserApiConnect(instance, userApiConnectProvider.get());
  }

  public static void injectNetworkManager(WechatLoginManager instance, ApiConnect networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectUserApiConnect(WechatLoginManager instance, UserApiConnect userApiConnect) {
    instance.userApiConnect = userApiConnect;
  }
}
