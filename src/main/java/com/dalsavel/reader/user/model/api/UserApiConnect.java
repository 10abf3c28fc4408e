package com.dalsavel.reader.user.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

/**
 * The connection to the user and login endpoints (UserServerApi).
 */
public class UserApiConnect extends BaseApiConnect<UserServerApi> {

    public UserApiConnect() {
    }
}
