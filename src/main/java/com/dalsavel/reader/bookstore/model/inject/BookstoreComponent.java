/*
 * Fragment-scoped Dagger component for the bookstore content page. It builds from BookstoreModule
 * and takes its shared services from AppComponent.
 */
package com.dalsavel.reader.bookstore.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.FragmentScope;
import com.dalsavel.reader.bookstore.ui.BookstoreContentFragment;

@FragmentScope
@Component(modules = BookstoreModule.class, dependencies = AppComponent.class)
public interface BookstoreComponent {

  void inject(BookstoreContentFragment target);
}
