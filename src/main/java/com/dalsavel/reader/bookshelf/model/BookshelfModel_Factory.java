package com.dalsavel.reader.bookshelf.model;

/**
 * Creates a bare BookshelfModel; DaggerBookshelfComponent fills its fields afterwards.
 */
public final class BookshelfModel_Factory {
  private BookshelfModel_Factory() {
  }

  public static BookshelfModel newBookshelfModel() {
    return new BookshelfModel();
  }
}
