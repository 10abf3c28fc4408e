/*
 * Adapts an InterceptorSource to OkHttp's Interceptor.
 */
package com.dalsavel.reader.app.interceptor;

import com.km.network.InterceptorSource;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands each request to the interceptor source (the network state).
 */
public class DelegatingInterceptor implements Interceptor {
    private final InterceptorSource source;

    public DelegatingInterceptor(InterceptorSource source) {
        this.source = source;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Returns the source's response and lets its IOException through. This class never calls
        // chain.proceed itself.
        return source.intercept(chain);
    }
}
