/*
 * Provides one ViewModel factory that maps three view model classes to their providers. It also
 * provides the three adapters, and every call makes a new adapter. The module cannot be made
 * without a fragment manager, and every pager adapter it provides is tied to that manager.
 */
package com.dalsavel.reader.bookstore.model.inject;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.FragmentManager;

import dagger.Module;
import dagger.Provides;

import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyBookListAdapter;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyLeftAdapter;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyPagerAdapter;
import com.dalsavel.reader.bookstore.viewmodel.BookDetailViewModel;
import com.dalsavel.reader.bookstore.viewmodel.ClassifyViewModel;
import com.dalsavel.reader.bookstore.viewmodel.StoreViewModelFactory;

import javax.inject.Provider;

/**
 * The category, book list and detail screens: their view models and adapters. The pager adapter
 * works on the screen's fragment manager.
 */
@Module
public class ClassifyActivityModule {

  /**
   * Kept so that each ClassifyPagerAdapter works on the fragment manager passed when the module
   * was built.
   */
  private final FragmentManager fragmentManager;

  public ClassifyActivityModule(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  @Provides
  ViewModelProvider.Factory provideViewModelFactory(Provider<ClassifyViewModel> classifyViewModel,
      Provider<BookDetailViewModel> bookDetailViewModel, Provider<AdViewModel> adViewModel) {
    // Only these three classes get an entry in this factory. Each entry is a provider, so no view
    // model exists until the factory calls get() on it.
    return new StoreViewModelFactory().put(ClassifyViewModel.class, classifyViewModel)
        .put(BookDetailViewModel.class, bookDetailViewModel).put(AdViewModel.class, adViewModel);
  }

  /**
   * These methods have no scope annotation, so nothing caches their results and each request gets
   * a fresh adapter.
   */
  @Provides
  ClassifyBookListAdapter provideClassifyBookListAdapter() {
    return new ClassifyBookListAdapter();
  }

  @Provides
  ClassifyLeftAdapter provideClassifyLeftAdapter() {
    return new ClassifyLeftAdapter();
  }

  @Provides
  ClassifyPagerAdapter provideClassifyPagerAdapter() {
    // The adapter is built on the stored fragment manager, not on one chosen at call time.
    return new ClassifyPagerAdapter(fragmentManager);
  }
}
