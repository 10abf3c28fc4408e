package com.dalsavel.reader.bookshelf.model;

import com.dalsavel.reader.data.model.database.BookProxyManager;

/**
 * Sets LocalBookFileModel's own injected field (the base fields go through BaseModel_MembersInjector).
 */
public final class LocalBookFileModel_MembersInjector {
  private LocalBookFileModel_MembersInjector() {
  }

  public static void injectMBookProxyManager(LocalBookFileModel instance, BookProxyManager mBookProxyManager) {
    instance.mBookProxyManager = mBookProxyManager;
  }
}
