/*
 * A dependency-injection factory that creates a new LoginViewModel on each get(), using a
 * LoginModel obtained from the provider at that moment.
 */
package com.dalsavel.reader.user.viewmodel;

import com.dalsavel.reader.user.model.LoginModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginModel> provider;

  public LoginViewModel_Factory(Provider<LoginModel> provider) {
    this.provider = provider;
  }

  @Override
  public LoginViewModel get() {
    return createLoginViewModel();
  }

  /**
   * Only stores the provider; no model or view model is built until get() is called.
   */
  public static LoginViewModel_Factory create(Provider<LoginModel> provider) {
    return new LoginViewModel_Factory(provider);
  }

  public LoginViewModel createLoginViewModel() {
    return new LoginViewModel(provider.get());
  }
}
