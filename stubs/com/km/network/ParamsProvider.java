// Stand-in for the maker's com.km.network library (not served): what a request's headers, token and signature come from.
package com.km.network;

import java.util.concurrent.ConcurrentHashMap;

public interface ParamsProvider {
    ConcurrentHashMap<String, String> getHeaders();

    String getAuthorization();

    String sign(String params);
}
