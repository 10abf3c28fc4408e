/*
 * Typed connection to the ClassifyServerApi endpoints, injectable through its no-argument
 * constructor.
 */
package com.dalsavel.reader.bookstore.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

public class ClassifyApiConnect extends BaseApiConnect<ClassifyServerApi> {

    @Inject
    public ClassifyApiConnect() {
    }
}
