/*
 * Members injector that sets the apiConnect field of a BaseApiConnect from a provider.
 * injectMembers casts its argument to BaseApiConnect, so any other type fails with a
 * ClassCastException. Each injection asks the provider again.
 */
package com.dalsavel.reader.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiServiceMembersInjector<T> implements MembersInjector {
    private final Provider<ApiConnect> apiConnectProvider;

    public ApiServiceMembersInjector(Provider<ApiConnect> apiConnectProvider) {
        this.apiConnectProvider = apiConnectProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        injectApiConnect((BaseApiConnect) instance);
    }

    public static <T> MembersInjector<BaseApiConnect<T>> create(Provider<ApiConnect> apiConnectProvider) {
        return new ApiServiceMembersInjector(apiConnectProvider);
    }

    public void injectApiConnect(BaseApiConnect<T> instance) {
        setApiConnect(instance, this.apiConnectProvider.get());
    }

    /**
     * Writes the field directly, so the field must be visible from this package.
     */
    public static <T> void setApiConnect(BaseApiConnect<T> instance, ApiConnect apiConnect) {
        instance.apiConnect = apiConnect;
    }
}
