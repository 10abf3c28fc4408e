/*
 * Adapts BookshelfModule's provider method to Dagger's Factory interface in two forms: an instance
 * that pulls the view model from a Provider on each get, and a static call that takes a ready view
 * model.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalsavel.reader.bookshelf.viewmodel.BookshelfViewModel;

import javax.inject.Provider;

public final class BookshelfModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final BookshelfModule module;

    private final Provider<BookshelfViewModel> bookshelfViewModelProvider;

    public BookshelfModule_ProvideViewModelFactoryFactory(BookshelfModule module,
            Provider<BookshelfViewModel> bookshelfViewModelProvider) {
        this.module = module;
        this.bookshelfViewModelProvider = bookshelfViewModelProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // checkNotNull turns a null result from the module into a NullPointerException carrying
        // this message, so a null factory never reaches the fragment.
        return Preconditions.checkNotNull(module.provideViewModelFactory(bookshelfViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BookshelfModule_ProvideViewModelFactoryFactory create(BookshelfModule module,
            Provider<BookshelfViewModel> bookshelfViewModelProvider) {
        return new BookshelfModule_ProvideViewModelFactoryFactory(module, bookshelfViewModelProvider);
    }

    /**
     * DaggerBookshelfComponent calls this with a view model it builds itself, so no Provider is
     * involved.
     */
    public static ViewModelProvider.Factory proxyProvideViewModelFactory(BookshelfModule instance,
            BookshelfViewModel viewModel) {
        return Preconditions.checkNotNull(instance.provideViewModelFactory(viewModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
