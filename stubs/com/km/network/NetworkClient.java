// Stand-in for the maker's com.km.network library (not served): the HTTP client's settings (cache and interceptors).
package com.km.network;

import java.io.File;
import java.util.List;

import okhttp3.Interceptor;

public interface NetworkClient {
    File getCacheDir();

    Long getCacheSize();

    String getBaseUrl();

    List<Interceptor> buildInterceptors();

    List<Interceptor> buildNetworkInterceptors();
}
