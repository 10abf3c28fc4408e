/*
 * Supplies DatabaseRoom to Dagger; it takes a Context provider and passes the context to
 * AppModule.provideDatabase, which delegates to DatabaseRoom.getInstance. get() resolves the
 * context at call time and proxyProvide takes one directly, and both throw NullPointerException if
 * the module returns null.
 */
package com.dalsavel.reader.app;

import android.content.Context;

import com.dalsavel.reader.data.model.database.DatabaseRoom;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseRoomFactory implements Factory<DatabaseRoom> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRoomFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseRoom get() {
    // Whether repeated calls yield the same database is decided by DatabaseRoom.getInstance, not
    // by this factory.
    return Preconditions.checkNotNull(module.provideDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseRoomFactory create(AppModule module, Provider<Context> contextProvider) {
    return new DatabaseRoomFactory(module, contextProvider);
  }

  public static DatabaseRoom proxyProvide(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
