/*
 * Supplies the ViewModelProvider.Factory by wrapping an injected ReadingRecordViewModel in a
 * ReadingRecordViewModelFactory, so that view model must itself be obtainable from the graph.
 */
package com.dalsavel.reader.user.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.user.viewmodel.ReadingRecordViewModel;
import com.dalsavel.reader.user.viewmodel.ReadingRecordViewModelFactory;

@Module
public class ReadingRecordModule {

    @Provides
    ViewModelProvider.Factory provideViewModelFactory(ReadingRecordViewModel viewModel) {
        return new ReadingRecordViewModelFactory(viewModel);
    }
}
