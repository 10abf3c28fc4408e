/*
 * Typed connection to the BookDetailServiceApi endpoints, injectable through its no-argument
 * constructor.
 */
package com.dalsavel.reader.bookstore.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

public class BookDetailApiConnect extends BaseApiConnect<BookDetailServiceApi> {

    @Inject
    public BookDetailApiConnect() {
    }
}
