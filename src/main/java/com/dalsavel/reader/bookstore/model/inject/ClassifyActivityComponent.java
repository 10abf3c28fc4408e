/*
 * Activity-scoped Dagger component shared by the category screen, the category or tag book list
 * screen and the book detail screen. It draws on ClassifyActivityModule and AppComponent.
 */
package com.dalsavel.reader.bookstore.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.ActivityScope;
import com.dalsavel.reader.bookstore.ui.BaseClassifyBookListActivity;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.bookstore.ui.ClassifyActivity;

@ActivityScope
@Component(modules = ClassifyActivityModule.class, dependencies = AppComponent.class)
public interface ClassifyActivityComponent {

  void inject(BaseClassifyBookListActivity target);

  void inject(BookDetailActivity target);

  void inject(ClassifyActivity target);
}
