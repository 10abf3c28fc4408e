// Stand-in for the maker's com.km.network library (not served): holds the app's parameters provider.
package com.km.network.params;

import com.km.network.ParamsProvider;

public final class ParamsHolder {
    private static ParamsProvider provider;

    private ParamsHolder() {
    }

    public static void init(ParamsProvider paramsProvider) {
        provider = paramsProvider;
    }
}
