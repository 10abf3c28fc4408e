package com.dalsavel.reader.user.model.api;

/**
 * Dagger's factory of UserApiConnect. The connect it returns has no ApiConnect set, so its caller
 * must inject it (ApiServiceMembersInjector.setApiConnect).
 */
public final class UserApiConnect_Factory {

  public static UserApiConnect newUserApiConnect() {
    return new UserApiConnect();
  }
}
