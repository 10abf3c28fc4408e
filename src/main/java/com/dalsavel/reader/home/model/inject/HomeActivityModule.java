package com.dalsavel.reader.home.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import b.h_2;
import b.i;

import com.dalsavel.reader.home.viewmodel.HomeViewModel;
import com.dalsavel.reader.home.viewmodel.HomeViewModelFactory;

@h_2
public class HomeActivityModule {

  public HomeActivityModule() {

  }

  /**
   * Returns a new HomeViewModelFactory around the given view model on every call.
   */
  @i
  ViewModelProvider.Factory provideViewModelFactory(HomeViewModel viewModel) {
    return new HomeViewModelFactory(viewModel);
  }

}
