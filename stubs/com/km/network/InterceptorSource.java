// Stand-in for the maker's com.km.network library (not served): a source of request handling that an interceptor delegates to.
package com.km.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface InterceptorSource {
    Response intercept(Interceptor.Chain chain) throws IOException;
}
