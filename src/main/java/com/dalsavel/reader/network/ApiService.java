/*
 * Ties BaseApiConnect to the UserApi endpoints and passes the given ApiConnect up.
 */
package com.dalsavel.reader.network;

public class ApiService extends BaseApiConnect<UserApi> {

    public ApiService(ApiConnect _apiConnect) {
        super(_apiConnect);
    }

}
