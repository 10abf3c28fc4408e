/*
 * Wraps LocalImportModule's provider method as a Dagger Factory: get draws a LocalImportViewModel
 * from the held Provider each time and asks the module for a factory, while the static proxy
 * accepts a view model directly.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalsavel.reader.bookshelf.viewmodel.LocalImportViewModel;

import javax.inject.Provider;

public final class LocalImportModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final LocalImportModule module;

    private final Provider<LocalImportViewModel> localImportViewModelProvider;

    public LocalImportModule_ProvideViewModelFactoryFactory(LocalImportModule module,
            Provider<LocalImportViewModel> localImportViewModelProvider) {
        this.module = module;
        this.localImportViewModelProvider = localImportViewModelProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // A null from the module becomes a NullPointerException with this message instead of a
        // null factory.
        return Preconditions.checkNotNull(module.provideViewModelFactory(localImportViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart to the constructor; it holds the module and provider without calling
     * either.
     */
    public static LocalImportModule_ProvideViewModelFactoryFactory create(LocalImportModule module,
            Provider<LocalImportViewModel> localImportViewModelProvider) {
        return new LocalImportModule_ProvideViewModelFactoryFactory(module, localImportViewModelProvider);
    }

    /**
     * DaggerLocalImportComponent calls this with a view model it has just built, so no Provider is
     * involved.
     */
    public static ViewModelProvider.Factory proxyProvideViewModelFactory(LocalImportModule instance,
            LocalImportViewModel localImportViewModel) {
        return Preconditions.checkNotNull(instance.provideViewModelFactory(localImportViewModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
