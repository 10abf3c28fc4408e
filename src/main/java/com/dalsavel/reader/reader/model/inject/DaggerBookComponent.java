/*
 * Implements BookComponent from an AppComponent that the Builder requires. Every inject or
 * provision method reads the services from that AppComponent at call time, null-checks each one
 * and writes it into the target through the MembersInjector helpers. Models pass through
 * injectBaseModel, which fills the five BaseModel fields. View models come from their factories,
 * each given a lambda that makes a fresh model. The class keeps no instances, and a service that
 * AppComponent returns as null throws NullPointerException at the call that needs it.
 */
package com.dalsavel.reader.reader.model.inject;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.network.ApiServiceMembersInjector;
import com.dalsavel.reader.network.UserApi;
import com.dalsavel.reader.reader.model.ReadBookmarkModel;
import com.dalsavel.reader.reader.model.ReadCatalogChapterModel;
import com.dalsavel.reader.reader.model.ReadFontSettingModel;
import com.dalsavel.reader.reader.model.api.ReaderApiConnect;
import com.dalsavel.reader.reader.viewmodel.BookmarkViewModelFactory;
import com.dalsavel.reader.reader.viewmodel.ChapterViewModelFactory;
import com.dalsavel.reader.reader.viewmodel.FontSettingViewModelFactory;
import com.dalsavel.reader.reader.viewmodel.ReadBookmarkViewModel;
import com.dalsavel.reader.reader.viewmodel.ReadCatalogChapterViewModel;
import com.dalsavel.reader.reader.viewmodel.ReadFontSettingViewModel;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReader_MembersInjector;
import org.geometerplus.android.fbreader.MenuPopup;
import org.geometerplus.android.fbreader.MenuPopup_MembersInjector;
import org.geometerplus.android.fbreader.ShowCancelMenuAction;
import org.geometerplus.android.fbreader.ShowCancelMenuAction_MembersInjector;
import org.geometerplus.android.fbreader.TypeFacePopup;
import org.geometerplus.android.fbreader.TypeFacePopup_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Builds the reader graph without caching anything: every call makes new models and view models.
 */
public final class DaggerBookComponent implements BookComponent {
    /**
     * Message of the NullPointerException thrown when an AppComponent getter returns null.
     */
    private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

    /**
     * Set once from the Builder; every service this graph hands out comes from it.
     */
    private AppComponent applicationComponent;

    private DaggerBookComponent(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(FBReader reader) {
        // The getters run again on every inject, so the reader gets whatever AppComponent returns
        // at that moment.
        FBReader_MembersInjector.injectMCacheManager(reader, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
        FBReader_MembersInjector.injectMBookProxyManager(reader, Preconditions.checkNotNull(applicationComponent.getBookProxyManager(), NON_NULL));
        FBReader_MembersInjector.injectMNetworkDetector(reader, Preconditions.checkNotNull(applicationComponent.getNetworkStatus(), NON_NULL));
    }

    @Override
    public void inject(MenuPopup menuPopup) {
        // The popups get only part of the reader's services: MenuPopup gets the network status and
        // the cache, TypeFacePopup only the cache.
        MenuPopup_MembersInjector.injectMNetworkDetector(menuPopup, Preconditions.checkNotNull(applicationComponent.getNetworkStatus(), NON_NULL));
        MenuPopup_MembersInjector.injectMCacheManager(menuPopup, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    }

    @Override
    public void inject(TypeFacePopup typeFacePopup) {
        TypeFacePopup_MembersInjector.injectMCacheManager(typeFacePopup, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    }

    @Override
    public void inject(ShowCancelMenuAction action) {
        ShowCancelMenuAction_MembersInjector.injectMBookManager(action, Preconditions.checkNotNull(applicationComponent.getBookProxyManager(), NON_NULL));
    }

    /** A new model with its own chapter connection, registered at the book server. */
    @Override
    public ReadCatalogChapterModel chapterModel() {
        // The base fields are set first, then the chapter-specific ones below.
        ReadCatalogChapterModel model = injectBaseModel(new ReadCatalogChapterModel());
        // Each model gets a new connection, which receives the network service before it is
        // registered, the same order FBReaderModule follows.
        ReaderApiConnect connect = new ReaderApiConnect();
        ApiServiceMembersInjector.setApiConnect(connect, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
        connect.register(UserApi.BASE_URL);
        // These fields are written from another package, so they have to stay public in
        // ReadCatalogChapterModel.
        model.mReaderApiConnect = connect;
        model.mChapterProxyManager = Preconditions.checkNotNull(applicationComponent.getChapterProxyManager(), NON_NULL);
        return model;
    }

    @Override
    public ReadCatalogChapterViewModel chapterViewModel() {
        // The factory gets chapterModel as its supplier, so the view model's model goes through
        // the same wiring as a direct chapterModel call.
        return ChapterViewModelFactory.newInstance(this::chapterModel).get();
    }

    @Override
    public ReadBookmarkViewModel bookmarkViewModel() {
        // The bookmark and font models need only the base fields, so a lambda over injectBaseModel
        // is their whole supplier.
        return BookmarkViewModelFactory.newInstance(() -> injectBaseModel(new ReadBookmarkModel())).get();
    }

    @Override
    public ReadFontSettingViewModel fontSettingViewModel() {
        return FontSettingViewModelFactory.newInstance(() -> injectBaseModel(new ReadFontSettingModel())).get();
    }

    /**
     * Fills the fields every BaseModel has and returns the same instance, so it can wrap a
     * constructor call inline; the type parameter keeps the subclass type for the caller.
     */
    private <T extends BaseModel> T injectBaseModel(T instance) {
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), NON_NULL));
        BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
        BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
        BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), NON_NULL));
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), NON_NULL));
        return instance;
    }

    public static final class Builder {
        private AppComponent applicationComponent;

        private Builder() {
        }

        /** Leaving AppComponent out throws IllegalStateException. */
        public BookComponent build() {
            if (this.applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBookComponent(this);
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            // Null is rejected here with NullPointerException, so build's IllegalStateException
            // only comes when this setter was never called.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
