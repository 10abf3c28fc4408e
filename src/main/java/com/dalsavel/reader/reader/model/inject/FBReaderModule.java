/*
 * Provides the reader's user-API connection as a singleton that wraps the app's ApiConnect and is
 * registered at UserApi.BASE_URL before it is handed out.
 */
package com.dalsavel.reader.reader.model.inject;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.UserApi;
import com.dalsavel.reader.reader.model.api.FBReaderApiConnect;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class FBReaderModule {

    @Provides
    @Singleton
    FBReaderApiConnect provideApiConnect(ApiConnect apiConnect) {
        FBReaderApiConnect connect = new FBReaderApiConnect(apiConnect);
        connect.register(UserApi.BASE_URL);
        return connect;
    }
}
