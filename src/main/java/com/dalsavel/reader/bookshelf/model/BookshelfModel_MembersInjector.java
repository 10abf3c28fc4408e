/*
 * Copies each dependency straight into BookshelfModel's package-private fields, with one static
 * setter per field. The setters can run in any order after construction, since none reads another
 * field.
 */
package com.dalsavel.reader.bookshelf.model;

import com.google.gson.Gson;
import com.km.network.NetworkStatus;
import com.dalsavel.reader.bookshelf.model.api.BookshelfApiConnect;
import com.dalsavel.reader.data.model.database.BookProxyManager;

/**
 * Sets BookshelfModel's own injected fields (the base fields go through BaseModel_MembersInjector).
 */
public final class BookshelfModel_MembersInjector {
  private BookshelfModel_MembersInjector() {
  }

  /**
   * There is no null check: whatever is passed is stored, and the model only fails when it later
   * uses the field.
   */
  public static void injectMBookshelfApiConnect(BookshelfModel instance, BookshelfApiConnect mBookshelfApiConnect) {
    instance.mBookshelfApiConnect = mBookshelfApiConnect;
  }

  public static void injectMINetworkDetector(BookshelfModel instance, NetworkStatus mINetworkDetector) {
    instance.mINetworkDetector = mINetworkDetector;
  }

  public static void injectMBookProxyManager(BookshelfModel instance, BookProxyManager mBookProxyManager) {
    instance.mBookProxyManager = mBookProxyManager;
  }

  public static void injectGson(BookshelfModel instance, Gson gson) {
    instance.gson = gson;
  }
}
