/*
 * An API connection typed to SearchApi, constructed without arguments.
 */
package com.dalsavel.reader.search.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

public class SearchApiConnect extends BaseApiConnect<SearchApi> {

    @Inject
    public SearchApiConnect() {
    }
}
