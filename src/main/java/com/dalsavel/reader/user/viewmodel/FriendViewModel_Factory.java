/*
 * A dependency-injection factory that builds a new FriendViewModel on every get(), using the
 * FriendModel that the provider supplies at that call.
 */
package com.dalsavel.reader.user.viewmodel;

import com.dalsavel.reader.user.model.FriendModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendViewModel_Factory implements Factory<FriendViewModel> {
  private final Provider<FriendModel> provider;

  public FriendViewModel_Factory(Provider<FriendModel> provider) {
    this.provider = provider;
  }

  @Override
  public FriendViewModel get() {
    return createFriendViewModel();
  }

  /**
   * Wraps the provider without calling it, so no model is created until get() runs.
   */
  public static FriendViewModel_Factory create(Provider<FriendModel> provider) {
    return new FriendViewModel_Factory(provider);
  }

  public FriendViewModel createFriendViewModel() {
    return new FriendViewModel(provider.get());
  }
}
