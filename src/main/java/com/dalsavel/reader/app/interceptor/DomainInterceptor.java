package com.dalsavel.reader.app.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the configured server, whatever host the request names; the path and
 * query stay, and the original host travels in the X-Original-Host header.
 */
public class DomainInterceptor implements Interceptor {
    private final HttpUrl baseUrl;

    public DomainInterceptor(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl target = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        return chain.proceed(request.newBuilder().url(target).header("X-Original-Host", url.host()).build());
    }
}
