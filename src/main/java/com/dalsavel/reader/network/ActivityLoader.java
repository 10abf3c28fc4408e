/*
 * Serves as an OkHttp interceptor that reads connectivity on every request. Online requests pass
 * unchanged; offline ones are rewritten to be answered only from the HTTP cache.
 */
package com.dalsavel.reader.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.km.network.NetworkStatus;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network state: whether the device is online, and, while it is offline, requests are answered
 * from the HTTP cache.
 */
public class ActivityLoader implements NetworkStatus {
    private final Context context;

    public ActivityLoader(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        // A missing ConnectivityManager or no active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // With FORCE_CACHE, OkHttp never goes to the network: a cached response is returned if
        // present, otherwise a 504 response comes back.
        if (!isConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
