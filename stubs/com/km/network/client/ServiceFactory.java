// Stand-in for the maker's com.km.network library (not served): builds Retrofit services for a base URL.
package com.km.network.client;

import retrofit2.Retrofit;

public interface ServiceFactory {
    Retrofit forBaseUrl(String baseUrl);
}
