/*
 * Provides the local import screen's ViewModelProvider.Factory as LocalImportViewModel's nested
 * factory class, built around the view model passed in by the component.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.bookshelf.viewmodel.LocalImportViewModel;

@Module
public class LocalImportModule {
    @Provides
    ViewModelProvider.Factory provideViewModelFactory(LocalImportViewModel viewModel){
        return new LocalImportViewModel.LocalImportViewModelFactory(viewModel);
    }

}
