/*
 * Puts the injected BookshelfViewModel into the inherited viewModelMap under its class key. The
 * Callable returns that captured instance each time it is called, so this entry never yields a new
 * object.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public class BookshelfViewModelFactory extends BaseViewModelFactory {

    @Inject
    public BookshelfViewModelFactory(BookshelfViewModel bookshelfViewModel) {
        viewModelMap = new ArrayMap<>();
        viewModelMap.put(BookshelfViewModel.class, new Callable<ViewModel>() {
            @Override
            public ViewModel call() throws Exception {
                return bookshelfViewModel;
            }
        });
    }
}
