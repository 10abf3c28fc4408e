/*
 * Supplies the ViewModelProvider.Factory for the bookshelf fragment, built around the
 * BookshelfViewModel that the component constructs and passes in as the parameter.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.bookshelf.viewmodel.BookshelfViewModel;
import com.dalsavel.reader.bookshelf.viewmodel.BookshelfViewModelFactory;

@Module
public class BookshelfModule {

    @Provides
    ViewModelProvider.Factory provideViewModelFactory(BookshelfViewModel viewModel){

        return new BookshelfViewModelFactory(viewModel);
    }
}
