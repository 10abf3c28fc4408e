/*
 * Dagger Factory for ViewModelModule.provideViewModelFactory: get() fetches a
 * ViewModelComponent.Builder from its Provider, lets the module build the subcomponent and wrap
 * it, and throws NullPointerException with the message shown if the module returns null.
 */
package com.dalsavel.reader.user.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final ViewModelModule module;

    private final Provider<ViewModelComponent.Builder> builderProvider;

    public ViewModelModule_ProvideViewModelFactoryFactory(
            ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // Each get() call obtains a builder and builds a new subcomponent, so two requests produce
        // two independent ComponentViewModelFactory objects.
        return Preconditions.checkNotNull(
                module.provideViewModelFactory(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewModelModule_ProvideViewModelFactoryFactory create(
            ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {
        return new ViewModelModule_ProvideViewModelFactoryFactory(module, builderProvider);
    }

    /**
     * Skips the Provider and uses a builder the caller supplies, applying the same non-null check
     * as get().
     */
    public static ViewModelProvider.Factory proxyProvideViewModelFactory(
            ViewModelModule instance, ViewModelComponent.Builder builder) {
        return Preconditions.checkNotNull(
                instance.provideViewModelFactory(builder),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
