package com.dalsavel.reader.network;

import java.lang.reflect.ParameterizedType;

/**
 * Holds one Retrofit service interface T for the base URL it is registered at. The ApiConnect is
 * filled by ApiServiceMembersInjector.
 */
public class BaseApiConnect<T> {
    ApiConnect apiConnect;
    private String baseUrl;

    public BaseApiConnect() {
    }

    public BaseApiConnect(ApiConnect _apiConnect) {
        apiConnect = _apiConnect;
    }

    public void register(String _baseUrl) {
        baseUrl = _baseUrl;
    }

    public void unRegister() {
        baseUrl = null;
    }

    @SuppressWarnings("unchecked")
    public T getApiService() {
        Class<T> serviceClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return apiConnect.getService(serviceClass, baseUrl);
    }
}
