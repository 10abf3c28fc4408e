/*
 * Factory for NetworkConfig. Each get() pulls current values from its three providers and
 * constructs a new NetworkConfig, which also re-runs ParamsHolder.init. The static create only
 * wraps the providers.
 */
package com.dalsavel.reader.network;

import com.km.network.InterceptorSource;
import com.km.network.ParamsProvider;
import com.dalsavel.reader.data.model.IStorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConfigFactory implements Factory {
    private final Provider<IStorageManager> storageManagerProvider;

    private final Provider<ParamsProvider> paramsProviderProvider;

    private final Provider<InterceptorSource> interceptorSourceProvider;

    public NetworkConfigFactory(Provider<IStorageManager> storageManagerProvider, Provider<ParamsProvider> paramsProviderProvider, Provider<InterceptorSource> interceptorSourceProvider) {
        this.storageManagerProvider = storageManagerProvider;
        this.paramsProviderProvider = paramsProviderProvider;
        this.interceptorSourceProvider = interceptorSourceProvider;
    }

    /**
     * Returns Object because Factory is implemented raw. createConfig gives the same result typed.
     */
    @Override
    public Object get() {
        return createConfig();
    }

    public NetworkConfig createConfig() {
        // Arguments follow the constructor's order: storage manager, params provider, interceptor
        // source.
        return new NetworkConfig(this.storageManagerProvider.get(), this.paramsProviderProvider.get(), this.interceptorSourceProvider.get());
    }

    public static NetworkConfigFactory create(Provider<IStorageManager> storageManagerProvider, Provider<ParamsProvider> paramsProviderProvider, Provider<InterceptorSource> interceptorSourceProvider) {
        return new NetworkConfigFactory(storageManagerProvider, paramsProviderProvider, interceptorSourceProvider);
    }
}
