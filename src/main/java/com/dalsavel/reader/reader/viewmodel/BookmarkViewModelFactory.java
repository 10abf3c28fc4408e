/*
 * Supplies ReadBookmarkViewModel instances to the dependency-injection graph. Each get() call
 * takes a ReadBookmarkModel from the held provider and wraps it in a new view model, and the
 * factory keeps no view model between calls.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.reader.model.ReadBookmarkModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BookmarkViewModelFactory implements Factory<ReadBookmarkViewModel> {
    private final Provider<ReadBookmarkModel> provider;

    public BookmarkViewModelFactory(Provider<ReadBookmarkModel> provider) {
        this.provider = provider;
    }
    public ReadBookmarkViewModel createViewModel() {
        return new ReadBookmarkViewModel(provider.get());
    }
    @Override
    public ReadBookmarkViewModel get() {
        return createViewModel();
    }
    public static BookmarkViewModelFactory newInstance(Provider<ReadBookmarkModel> provider) {
        return new BookmarkViewModelFactory(provider);
    }
}
