package com.dalsavel.reader.bookshelf.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

/**
 * The bookshelf's Retrofit service, registered at BookshelfApi.HOST by BookshelfModel.
 */
public class BookshelfApiConnect extends BaseApiConnect<BookshelfApi> {

    @Inject
    public BookshelfApiConnect() {
    }
}
