/*
 * Factory for FBReaderModule.provideApiConnect: get takes an ApiConnect from the provider, passes
 * it to the module and rejects a null result with NullPointerException. It caches nothing, so each
 * get calls the module again and registers a new connection.
 */
package com.dalsavel.reader.reader.model.inject;

import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.reader.model.api.FBReaderApiConnect;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FBReaderModule_ProvideApiConnectFactory implements Factory<FBReaderApiConnect> {
    private final FBReaderModule module;

    private final Provider<ApiConnect> apiConnectProvider;

    public FBReaderModule_ProvideApiConnectFactory(FBReaderModule module, Provider<ApiConnect> apiConnectProvider) {
        this.module = module;
        this.apiConnectProvider = apiConnectProvider;
    }

    @Override
    public FBReaderApiConnect get() {
        return Preconditions.checkNotNull(module.provideApiConnect(apiConnectProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, for callers that build the factory statically.
     */
    public static FBReaderModule_ProvideApiConnectFactory create(FBReaderModule module, Provider<ApiConnect> apiConnectProvider) {
        return new FBReaderModule_ProvideApiConnectFactory(module, apiConnectProvider);
    }
}
