package com.dalsavel.reader.user.model.api;

/**
 * Dagger's factory of ConfigApiConnect. The connect it returns has no ApiConnect set, so its caller
 * must inject it (ApiServiceMembersInjector.setApiConnect).
 */
public final class ConfigApiConnect_Factory {

  public static ConfigApiConnect newConfigApiConnect() {
    return new ConfigApiConnect();
  }
}
