/*
 * Wires a BookshelfFragment from an AppComponent and a BookshelfModule. Builder collects both,
 * build checks them, and the constructor copies them into fields. Each inject call then walks a
 * chain of getters: getFactory needs a view model, which needs a BookshelfModel, which needs a
 * BookshelfApiConnect, and each object is created anew and filled with services read from
 * AppComponent. Nothing is cached, so two inject calls give two separate view models and models.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookshelf.model.BookshelfModel;
import com.dalsavel.reader.bookshelf.model.BookshelfModel_Factory;
import com.dalsavel.reader.bookshelf.model.BookshelfModel_MembersInjector;
import com.dalsavel.reader.bookshelf.model.api.BookshelfApiConnect;
import com.dalsavel.reader.bookshelf.model.api.BookshelfApiConnect_Factory;
import com.dalsavel.reader.bookshelf.ui.BookshelfFragment;
import com.dalsavel.reader.bookshelf.ui.BookshelfFragment_MembersInjector;
import com.dalsavel.reader.bookshelf.viewmodel.BookshelfViewModel;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

public final class DaggerBookshelfComponent implements BookshelfComponent {
    /**
     * Source of every shared service; build guarantees it is non-null before this object exists.
     */
    private AppComponent applicationComponent;

    private BookshelfModule bookshelfModule;

    private DaggerBookshelfComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * New connect per call, with its ApiConnect taken from AppComponent's network service.
     */
    private BookshelfApiConnect getBookshelfApiConnect() {
        return injectBookshelfApiConnect(BookshelfApiConnect_Factory.newBookshelfApiConnect());
    }

    private BookshelfModel getBookshelfModel() {
        return injectBookshelfModel(BookshelfModel_Factory.newBookshelfModel());
    }

    /**
     * The model is built and fully injected before the view model constructor receives it.
     */
    private BookshelfViewModel getBookshelfViewModel() {
        return new BookshelfViewModel(getBookshelfModel());
    }

    private ViewModelProvider.Factory getFactory() {
        return BookshelfModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(bookshelfModule, getBookshelfViewModel());
    }

    /**
     * Only copies references; no services are requested from AppComponent until inject runs.
     */
    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
        this.bookshelfModule = builder.bookshelfModule;
    }

    @Override
    public void inject(BookshelfFragment bookshelfFragment) {
        injectBookshelfFragment(bookshelfFragment);
    }

    private BookshelfApiConnect injectBookshelfApiConnect(BookshelfApiConnect instance) {
        // A null network service from AppComponent throws NullPointerException here with the given
        // message instead of leaving the field empty.
        ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Base fields from BaseModel are set first, then the bookshelf-specific ones;
     * getNetworkService feeds both mApiConnect here and the ApiConnect inside the new
     * BookshelfApiConnect.
     */
    private BookshelfModel injectBookshelfModel(BookshelfModel instance) {
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), "Cannot return null from a non-@Nullable component method"));
        // Creates a fresh BookshelfApiConnect for this model; it is not shared with other models.
        BookshelfModel_MembersInjector.injectMBookshelfApiConnect(instance, getBookshelfApiConnect());
        BookshelfModel_MembersInjector.injectMINetworkDetector(instance, Preconditions.checkNotNull(applicationComponent.getNetworkStatus(), "Cannot return null from a non-@Nullable component method"));
        BookshelfModel_MembersInjector.injectMBookProxyManager(instance, Preconditions.checkNotNull(applicationComponent.getBookProxyManager(), "Cannot return null from a non-@Nullable component method"));
        BookshelfModel_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private BookshelfFragment injectBookshelfFragment(BookshelfFragment instance) {
        BookshelfFragment_MembersInjector.injectCacheManager(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
        // The fragment receives the whole chain through this factory; its cache manager above
        // comes from getGeneralCache, the same AppComponent method that feeds the model's
        // mGeneralCache.
        BookshelfFragment_MembersInjector.injectViewModelFactory(instance, getFactory());
        return instance;
    }

    public static final class Builder {
        private AppComponent applicationComponent;

        private BookshelfModule bookshelfModule;

        private Builder() {
        }

        public BookshelfComponent build() {
            // A missing module is optional and gets a default instance, unlike AppComponent.
            if (this.bookshelfModule == null) {
                this.bookshelfModule = new BookshelfModule();
            }
            if (this.applicationComponent == null) {
                // The message names AppComponent's canonical class name, and build fails before
                // any object is made.
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBookshelfComponent(this);
        }

        public Builder bookshelfModule(BookshelfModule bookshelfModule) {
            // Passing null throws NullPointerException at once rather than at build.
            this.bookshelfModule = Preconditions.checkNotNull(bookshelfModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
