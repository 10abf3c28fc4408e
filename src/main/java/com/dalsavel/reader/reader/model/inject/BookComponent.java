/*
 * Declares the Dagger graph of the reading screen, built on AppComponent for the app-wide
 * services. The four inject methods fill the fields of the reader activity, two popups and a menu
 * action. The four provision methods hand out the chapter model and the chapter, bookmark and
 * font-setting view models.
 */
package com.dalsavel.reader.reader.model.inject;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.ActivityScope;
import com.dalsavel.reader.reader.model.ReadCatalogChapterModel;
import com.dalsavel.reader.reader.viewmodel.ReadBookmarkViewModel;
import com.dalsavel.reader.reader.viewmodel.ReadCatalogChapterViewModel;
import com.dalsavel.reader.reader.viewmodel.ReadFontSettingViewModel;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.MenuPopup;
import org.geometerplus.android.fbreader.ShowCancelMenuAction;
import org.geometerplus.android.fbreader.TypeFacePopup;

import dagger.Component;

/**
 * The reading screen's graph: the screen, its popups and actions, and the reader's models.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface BookComponent {

    void inject(FBReader reader);

    void inject(MenuPopup menuPopup);

    void inject(TypeFacePopup typeFacePopup);

    void inject(ShowCancelMenuAction action);

    /**
     * In DaggerBookComponent this is not cached: every call gives a new model with its own
     * connection.
     */
    ReadCatalogChapterModel chapterModel();

    ReadCatalogChapterViewModel chapterViewModel();

    ReadBookmarkViewModel bookmarkViewModel();

    ReadFontSettingViewModel fontSettingViewModel();
}
