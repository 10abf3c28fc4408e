/*
 * Copies the provider's headers and token onto a new request and passes that request down the
 * chain.
 */
package com.dalsavel.reader.app.interceptor;

import android.text.TextUtils;

import com.km.network.ParamsProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers and, once logged in, the Authorization token.
 */
public class HeaderInterceptor implements Interceptor {
    private final ParamsProvider paramsProvider;

    public HeaderInterceptor(ParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : paramsProvider.getHeaders().entrySet()) {
            // header() replaces any header of the same name, so provider values win over ones the
            // request already carried.
            builder.header(header.getKey(), header.getValue());
        }
        String authorization = paramsProvider.getAuthorization();
        // A null or empty token adds nothing. A non-empty one is set last, so it overrides any
        // Authorization that came from getHeaders.
        if (!TextUtils.isEmpty(authorization)) {
            builder.header("Authorization", authorization);
        }
        return chain.proceed(builder.build());
    }
}
