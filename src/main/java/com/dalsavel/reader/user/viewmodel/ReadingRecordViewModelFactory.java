/*
 * Puts the view model it is given into the inherited map under its own class, so every lookup of
 * that class hands back this one instance.
 */
package com.dalsavel.reader.user.viewmodel;

import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;

/**
 * Hands out the one ReadingRecordViewModel it was made with.
 */
public class ReadingRecordViewModelFactory extends BaseViewModelFactory {

    public ReadingRecordViewModelFactory(final ReadingRecordViewModel viewModel) {
        viewModelMap = new ArrayMap<>();
        viewModelMap.put(ReadingRecordViewModel.class, () -> viewModel);
    }
}
