/*
 * Fragment-scoped Dagger component for the local import screen, combining LocalImportModule with
 * services exposed by AppComponent to fill a LocalImportFragment's fields.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.FragmentScope;
import com.dalsavel.reader.bookshelf.ui.LocalImportFragment;

@FragmentScope
@Component( modules = LocalImportModule.class, dependencies = AppComponent.class)
public interface LocalImportComponent {

    /**
     * 注入
     */
    void inject(LocalImportFragment localImportFragment);


}
