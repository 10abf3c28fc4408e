/*
 * Adapts ViewModelModule.provideViewModelFactory to Dagger's Factory and Provider interfaces. The
 * instance form pulls a builder from builderProvider on each get call, while the static proxy
 * takes a builder directly, and DaggerFeedbackComponent uses the proxy. Both forms reject a null
 * result with a NullPointerException.
 */
package com.dalsavel.reader.feedback.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final ViewModelModule module;

    private final Provider<ViewModelComponent.Builder> builderProvider;

    public ViewModelModule_ProvideViewModelFactoryFactory(ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {  this.module = module; this.builderProvider = builderProvider; }

    @Override
    public ViewModelProvider.Factory get() {
        // A new builder is obtained for each get, so repeated calls never share a child component.
        return Preconditions.checkNotNull(module.provideViewModelFactory(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewModelModule_ProvideViewModelFactoryFactory create(ViewModelModule module, Provider<ViewModelComponent.Builder> builderProvider) {
        return new ViewModelModule_ProvideViewModelFactoryFactory(module, builderProvider);
    }

    public static ViewModelProvider.Factory proxyProvideViewModelFactory(ViewModelModule instance, ViewModelComponent.Builder builder) {
        return Preconditions.checkNotNull(instance
                .provideViewModelFactory(builder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
