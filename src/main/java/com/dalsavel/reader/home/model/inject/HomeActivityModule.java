/*
 * Supplies the ViewModelProvider.Factory binding for the home screen by wrapping an already-built
 * HomeViewModel in a HomeViewModelFactory.
 */
package com.dalsavel.reader.home.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.home.viewmodel.HomeViewModel;
import com.dalsavel.reader.home.viewmodel.HomeViewModelFactory;

@Module
public class HomeActivityModule {

  public HomeActivityModule() {

  }

  @Provides
  ViewModelProvider.Factory provideViewModelFactory(HomeViewModel viewModel) {
    return new HomeViewModelFactory(viewModel);
  }

}
