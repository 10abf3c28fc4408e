/*
 * Supplies ReadCatalogChapterViewModel instances to the dependency-injection graph. Each get()
 * call takes a ReadCatalogChapterModel from the held provider and builds a new view model around
 * it, and the factory itself stores nothing but that provider.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.reader.model.ReadCatalogChapterModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChapterViewModelFactory implements Factory<ReadCatalogChapterViewModel> {
    private final Provider<ReadCatalogChapterModel> provider;

    public ChapterViewModelFactory(Provider<ReadCatalogChapterModel> provider) {
        this.provider = provider;
    }
    public ReadCatalogChapterViewModel createViewModel() {
        return new ReadCatalogChapterViewModel(provider.get());
    }
    @Override
    public ReadCatalogChapterViewModel get() {
        return createViewModel();
    }
    public static ChapterViewModelFactory newInstance(Provider<ReadCatalogChapterModel> provider) {
        return new ChapterViewModelFactory(provider);
    }
}
