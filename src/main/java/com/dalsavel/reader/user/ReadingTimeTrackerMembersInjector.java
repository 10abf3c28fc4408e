/*
 * A Dagger members injector that fills the two @Inject fields of ReadingTimeTracker. injectMembers
 * takes one value from each provider at call time and assigns it through the static helpers. The
 * helpers write the protected and package-private fields directly, which is possible because this
 * class is in the same package.
 */
package com.dalsavel.reader.user;

import dagger.MembersInjector;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;

import javax.inject.Provider;

public final class ReadingTimeTrackerMembersInjector implements MembersInjector<ReadingTimeTracker> {
  private final Provider<ApiConnect> networkManagerProvider;
  private final Provider<UserApiConnect> userApiConnectProvider;

  public ReadingTimeTrackerMembersInjector(
      Provider<ApiConnect> networkManagerProvider, Provider<UserApiConnect> userApiConnectProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.userApiConnectProvider = userApiConnectProvider;
  }

  public static MembersInjector<ReadingTimeTracker> create(Provider<ApiConnect> networkManagerProvider, Provider<UserApiConnect> userApiConnectProvider) {
    return new ReadingTimeTrackerMembersInjector(networkManagerProvider, userApiConnectProvider);
  }

  @Override
  public void injectMembers(ReadingTimeTracker instance) {
    // Each call asks the providers again, so what comes back depends on how each provider is
    // scoped.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectUserApiConnect(instance, userApiConnectProvider.get());
  }

  public static void injectNetworkManager(ReadingTimeTracker instance, ApiConnect networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectUserApiConnect(ReadingTimeTracker instance, UserApiConnect userApiConnect) {
    instance.userApiConnect = userApiConnect;
  }
}
