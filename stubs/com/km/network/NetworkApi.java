// Stand-in for the maker's com.km.network library (not served): the app-wide request parameters provider.
package com.km.network;

public interface NetworkApi extends ParamsProvider {
}
