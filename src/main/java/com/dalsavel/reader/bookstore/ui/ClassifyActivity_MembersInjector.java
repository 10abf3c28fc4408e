/*
 * Fills three fields of a ClassifyActivity: its ViewModelProvider.Factory, the left menu adapter
 * and the right pager adapter, each read from its own Provider when injectMembers runs. The static
 * setters write the fields directly and can also be called one at a time.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.bookstore.ui.adapter.ClassifyLeftAdapter;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyPagerAdapter;

import javax.inject.Provider;

public final class ClassifyActivity_MembersInjector implements MembersInjector<ClassifyActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ClassifyLeftAdapter> leftAdapterProvider;

  private final Provider<ClassifyPagerAdapter> rightAdapterProvider;

  public ClassifyActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ClassifyLeftAdapter> leftAdapterProvider,
      Provider<ClassifyPagerAdapter> rightAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.leftAdapterProvider = leftAdapterProvider;
    this.rightAdapterProvider = rightAdapterProvider;
  }

  public static MembersInjector<ClassifyActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ClassifyLeftAdapter> leftAdapterProvider,
      Provider<ClassifyPagerAdapter> rightAdapterProvider) {
    return new ClassifyActivity_MembersInjector(
        viewModelFactoryProvider, leftAdapterProvider, rightAdapterProvider);
  }

  /**
   * Fields are filled in a fixed order, the factory first and then the left and right adapters;
   * each provider is asked once per call, so a second injected activity gets values from new get()
   * calls.
   */
  @Override
  public void injectMembers(ClassifyActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLeftAdapter(instance, leftAdapterProvider.get());
    injectRightAdapter(instance, rightAdapterProvider.get());
  }

  public static void injectViewModelFactory(
      ClassifyActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLeftAdapter(
      ClassifyActivity instance, ClassifyLeftAdapter leftAdapter) {
    instance.leftAdapter = leftAdapter;
  }

  public static void injectRightAdapter(
      ClassifyActivity instance, ClassifyPagerAdapter rightPagerAdapter) {
    // Writes the activity's rightPagerAdapter field, which the activity hands to its pager in
    // bindAdapters.
    instance.rightPagerAdapter = rightPagerAdapter;
  }
}
