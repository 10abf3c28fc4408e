/*
 * Supplies the "BASE_HOST" string to Dagger; get() and the static proxyProvide both call
 * AppModule.provideBaseHost and throw NullPointerException with the given message if it returns
 * null.
 */
package com.dalsavel.reader.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseHostFactory implements Factory<String> {
  private final AppModule module;

  public BaseHostFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(module.provideBaseHost(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseHostFactory create(AppModule module) {
    return new BaseHostFactory(module);
  }

  public static String proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseHost(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
