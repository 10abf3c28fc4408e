package com.dalsavel.reader.bookshelf.model;

/**
 * Creates a bare LocalBookFileModel; DaggerLocalImportComponent fills its fields afterwards.
 */
public final class LocalBookFileModel_Factory {
  private LocalBookFileModel_Factory() {
  }

  public static LocalBookFileModel newLocalBookFileModel() {
    return new LocalBookFileModel();
  }
}
