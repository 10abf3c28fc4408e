package com.dalsavel.reader.app.interceptor;

import com.km.network.ParamsProvider;

import java.io.IOException;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs each request: the query parameters, sorted by name, are signed and the result is sent as
 * the "sign" parameter.
 */
public class ParamsInterceptor implements Interceptor {
    private final ParamsProvider paramsProvider;

    public ParamsInterceptor(ParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        StringBuilder params = new StringBuilder();
        for (String name : new TreeSet<>(url.queryParameterNames())) {
            params.append(name).append('=').append(url.queryParameter(name));
        }
        HttpUrl signed = url.newBuilder().setQueryParameter("sign", paramsProvider.sign(params.toString())).build();
        return chain.proceed(chain.request().newBuilder().url(signed).build());
    }
}
