/*
 * Supplies the HTTP client settings the network library asks for: a cache directory from the
 * storage manager, a fixed cache size, and a base URL from a system property. It also supplies two
 * interceptor lists built from the params provider and interceptor source. Building an instance
 * has a global side effect, because the constructor hands the params provider to ParamsHolder.
 */
package com.dalsavel.reader.network;

import android.text.TextUtils;

import com.km.network.INetworkConfig;
import com.km.network.InterceptorSource;
import com.km.network.ParamsProvider;
import com.km.network.params.ParamsHolder;
import com.dalsavel.reader.app.interceptor.DelegatingInterceptor;
import com.dalsavel.reader.app.interceptor.DomainInterceptor;
import com.dalsavel.reader.app.interceptor.HeaderInterceptor;
import com.dalsavel.reader.app.interceptor.ParamsInterceptor;
import com.dalsavel.reader.data.model.IStorageManager;
import com.dalsavel.reader.util.AppConstants;

import okhttp3.Interceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NetworkConfig implements INetworkConfig {
    private IStorageManager storageManager;
    private ParamsProvider paramsProvider;
    private InterceptorSource interceptorSource;


    @Inject
    public NetworkConfig(IStorageManager _storageManager, ParamsProvider _paramsProvider, InterceptorSource _interceptorSource) {
        storageManager = _storageManager;
        paramsProvider = _paramsProvider;
        interceptorSource = _interceptorSource;
        // A static call, so every new NetworkConfig re-initialises ParamsHolder with its own
        // provider.
        ParamsHolder.init(paramsProvider);
    }

    @Override
    public File getCacheDir() {
        return storageManager.networkCachePath();
    }

    @Override
    public Long getCacheSize() {
        // 20 × 1024 × 1024 = 20,971,520 bytes. The first product is computed as int and the final
        // multiply by 1024L makes the result long.
        return 20 * 1024 * 1024L;
    }

    @Override
    public String getBaseUrl() {
        // Returns an empty string when the property is unset, never null.
        return System.getProperty(AppConstants.NetworkConstants.SERVER_URL_SETTING, "");
    }

    @Override
    public List<Interceptor> buildInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        // With no server setting, no DomainInterceptor is added and only the delegating
        // interceptor remains.
        if (!TextUtils.isEmpty(getBaseUrl())) {
            // getBaseUrl is read twice; a property change between the check and this line would
            // pass a different value.
            interceptors.add(new DomainInterceptor(getBaseUrl()));
        }
        // Always present and always after the DomainInterceptor when that one is added.
        interceptors.add(new DelegatingInterceptor(interceptorSource));
        return interceptors;
    }

    @Override
    public List<Interceptor> buildNetworkInterceptors() {
        List<Interceptor> networkInterceptors = new ArrayList<>();
        // The header interceptor precedes the params interceptor in this list. Both share the same
        // params provider.
        networkInterceptors.add(new HeaderInterceptor(paramsProvider));
        networkInterceptors.add(new ParamsInterceptor(paramsProvider));
        return networkInterceptors;
    }
}
