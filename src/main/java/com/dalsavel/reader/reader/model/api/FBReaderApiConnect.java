package com.dalsavel.reader.reader.model.api;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.BaseApiConnect;
import com.dalsavel.reader.network.UserApi;

/**
 * The reader's connection to the user API (active records, book changes, reader ads).
 */
public class FBReaderApiConnect extends BaseApiConnect<UserApi> {

    public FBReaderApiConnect(ApiConnect apiConnect) {
        super(apiConnect);
    }
}
