/*
 * Wires the search fragments to an AppComponent: a fragment builds a component with
 * builder().applicationComponent(...).build() and calls inject, which sets its view-model factory
 * and, for the home and result pages, the general cache. Each model receives the database, both
 * caches, the network service and the network registry from the app component, and its
 * SearchApiConnect receives the same network service. Each app-component getter is checked for
 * null when a model is created or a fragment is injected, not when the component is built.
 */
package com.dalsavel.reader.search.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.viewmodel.StoreViewModelFactory;
import com.dalsavel.reader.network.ApiServiceMembersInjector;
import com.dalsavel.reader.search.model.SearchModel;
import com.dalsavel.reader.search.model.api.SearchApiConnect;
import com.dalsavel.reader.search.ui.SearchHomeFragment;
import com.dalsavel.reader.search.ui.SearchHomeFragmentMembersInjector;
import com.dalsavel.reader.search.ui.SearchResultFragment;
import com.dalsavel.reader.search.ui.SearchResultFragmentMembersInjector;
import com.dalsavel.reader.search.ui.SearchThinkFragment;
import com.dalsavel.reader.search.ui.SearchThinkFragmentMembersInjector;
import com.dalsavel.reader.search.viewmodel.SearchViewModel;

/**
 * Builds the search graph without caching: each fragment gets a new factory, whose view model
 * (with a new model and API connection) is made when the fragment first asks for it.
 */
public final class DaggerSearchComponent implements SearchComponent {
  /**
   * Message for Preconditions.checkNotNull, which throws a NullPointerException when an
   * app-component getter returns null.
   */
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private AppComponent applicationComponent;

  private DaggerSearchComponent(Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private SearchApiConnect getSearchApiConnect() {
    // A new connection on each call, so each model has its own.
    SearchApiConnect instance = new SearchApiConnect();
    ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
    return instance;
  }

  private SearchModel getSearchModel() {
    // The base-class fields are set only after the constructor returns, so SearchModel's
    // constructor can use only the connection it is given.
    SearchModel instance = new SearchModel(getSearchApiConnect());
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), NON_NULL));
    BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
    BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), NON_NULL));
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), NON_NULL));
    return instance;
  }

  private ViewModelProvider.Factory getFactory() {
    // The model is built inside the supplier, so getSearchModel runs only when the provider has no
    // SearchViewModel yet for that fragment and asks the factory for one.
    return new StoreViewModelFactory().put(SearchViewModel.class, () -> new SearchViewModel(getSearchModel()));
  }

  @Override
  public void inject(SearchHomeFragment target) {
    SearchHomeFragmentMembersInjector.injectViewModelFactory(target, getFactory());
    // The home page also receives the general cache, checked for null like the other app-component
    // getters.
    SearchHomeFragmentMembersInjector.injectCacheManager(target, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
  }

  @Override
  public void inject(SearchThinkFragment target) {
    SearchThinkFragmentMembersInjector.injectViewModelFactory(target, getFactory());
  }

  @Override
  public void inject(SearchResultFragment target) {
    SearchResultFragmentMembersInjector.injectCacheManager(target, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    SearchResultFragmentMembersInjector.injectViewModelFactory(target, getFactory());
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private Builder() {
    }

    public SearchComponent build() {
      // Building without an app component fails here, before any injection is tried.
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      // A null argument is rejected at once with a NullPointerException.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
