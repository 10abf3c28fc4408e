/*
 * Declares the three search fragments that can be injected, taking every app-wide dependency from
 * AppComponent; DaggerSearchComponent supplies the implementation.
 */
package com.dalsavel.reader.search.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.FragmentScope;
import com.dalsavel.reader.search.ui.SearchHomeFragment;
import com.dalsavel.reader.search.ui.SearchResultFragment;
import com.dalsavel.reader.search.ui.SearchThinkFragment;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface SearchComponent {

  void inject(SearchHomeFragment target);

  void inject(SearchThinkFragment target);

  void inject(SearchResultFragment target);
}
