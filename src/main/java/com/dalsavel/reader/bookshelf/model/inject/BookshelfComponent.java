/*
 * Fragment-scoped Dagger component that takes shared services from AppComponent and the view-model
 * factory from BookshelfModule to fill a BookshelfFragment's fields.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.FragmentScope;
import com.dalsavel.reader.bookshelf.ui.BookshelfFragment;

@FragmentScope
@Component( modules = BookshelfModule.class, dependencies = AppComponent.class)
public interface BookshelfComponent {

    /**
     * 注入
     */
    void inject(BookshelfFragment bookshelfFragment);


}
