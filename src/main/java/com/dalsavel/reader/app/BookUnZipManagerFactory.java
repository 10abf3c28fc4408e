/*
 * Supplies BookUnZipManager to Dagger with no inputs beyond the module; get() and proxyProvide
 * each call AppModule.provideBookUnZipManager, which builds a new manager on each call, and reject
 * a null result with NullPointerException.
 */
package com.dalsavel.reader.app;

import com.dalsavel.reader.data.model.file.BookUnZipManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookUnZipManagerFactory implements Factory<BookUnZipManager> {
  private final AppModule module;

  public BookUnZipManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BookUnZipManager get() {
    return Preconditions.checkNotNull(module.provideBookUnZipManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BookUnZipManagerFactory create(AppModule module) {
    return new BookUnZipManagerFactory(module);
  }

  public static BookUnZipManager proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideBookUnZipManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
