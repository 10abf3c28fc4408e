/*
 * Supplies ViewModelProvider.Factory instances from ViewModelModule in two ways. One is a Provider
 * whose get asks the builder provider for a builder on each call; the other is a static proxy that
 * takes a builder directly. Both call provideViewModelFactory and reject a null result with
 * NullPointerException.
 */
package com.dalsavel.reader.loading.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final ViewModelModule module;
    private final Provider<ViewModelComponent.Builder> builderProvider;

    public ViewModelModule_ProvideViewModelFactoryFactory(ViewModelModule module,
                                                          Provider<ViewModelComponent.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    /**
     * Nothing is cached: every get call pulls a new builder and builds a new factory.
     */
    @Override
    public ViewModelProvider.Factory get() {
        return Preconditions.checkNotNull(
                module.provideViewModelFactory(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewModelModule_ProvideViewModelFactoryFactory create(ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {
        return new ViewModelModule_ProvideViewModelFactoryFactory(module, builderProvider);
    }

    /**
     * Skips the Provider wrapper; the caller supplies the module and the builder itself.
     */
    public static ViewModelProvider.Factory proxyProvideViewModelFactory(ViewModelModule instance, ViewModelComponent.Builder builder) {
        return Preconditions.checkNotNull(instance.provideViewModelFactory(builder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
