/*
 * Wires a LocalImportFragment from an AppComponent and a LocalImportModule in the same way as the
 * bookshelf component, but with a shorter chain. Each inject call creates a new
 * LocalBookFileModel, injects it from AppComponent, wraps it in a new LocalImportViewModel, and
 * hands the fragment a factory built by the module around that view model. No object is cached
 * between calls.
 */
package com.dalsavel.reader.bookshelf.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookshelf.model.LocalBookFileModel;
import com.dalsavel.reader.bookshelf.model.LocalBookFileModel_Factory;
import com.dalsavel.reader.bookshelf.model.LocalBookFileModel_MembersInjector;
import com.dalsavel.reader.bookshelf.ui.LocalImportFragment;
import com.dalsavel.reader.bookshelf.ui.LocalImportFragment_MembersInjector;
import com.dalsavel.reader.bookshelf.viewmodel.LocalImportViewModel;

public final class DaggerLocalImportComponent implements LocalImportComponent {
    /**
     * Defaults to a fresh module in build when none is supplied.
     */
    private LocalImportModule localImportModule;

    /**
     * Required; build throws IllegalStateException without it, so every getter below can call it
     * without a null check.
     */
    private AppComponent applicationComponent;

    private DaggerLocalImportComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the bare model, then fills its fields before returning it.
     */
    private LocalBookFileModel getLocalBookFileModel() {
        return injectLocalBookFileModel(LocalBookFileModel_Factory.newLocalBookFileModel());
    }

    private LocalImportViewModel getLocalImportViewModel() {
        return new LocalImportViewModel(getLocalBookFileModel());
    }

    private ViewModelProvider.Factory getFactory() {
        // The module decides the factory type, and checkNotNull in the proxy rejects a null
        // result.
        return LocalImportModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(localImportModule, getLocalImportViewModel());
    }

    /**
     * Copies the builder's references once; later builder changes cannot reach this component
     * because the builder is not kept.
     */
    private void initialize(final Builder builder) {
        this.localImportModule = builder.localImportModule;
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public void inject(LocalImportFragment localImportFragment) {
        injectLocalImportFragment(localImportFragment);
    }

    /**
     * Five BaseModel fields come first, then the book proxy manager; each value is checked, and a
     * null from AppComponent throws NullPointerException with the shown message. Unlike the
     * bookshelf model, no api connect or gson is set here.
     */
    private LocalBookFileModel injectLocalBookFileModel(LocalBookFileModel instance) {
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), "Cannot return null from a non-@Nullable component method"));
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), "Cannot return null from a non-@Nullable component method"));
        LocalBookFileModel_MembersInjector.injectMBookProxyManager(instance, Preconditions.checkNotNull(applicationComponent.getBookProxyManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the view-model factory is set on this fragment; no cache manager is injected, unlike
     * the bookshelf fragment.
     */
    private LocalImportFragment injectLocalImportFragment(LocalImportFragment instance) {
        LocalImportFragment_MembersInjector.injectViewModelFactory(instance, getFactory());
        return instance;
    }

    public static final class Builder {
        private LocalImportModule localImportModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        public LocalImportComponent build() {
            // The module is optional and defaulted; AppComponent is not.
            if (this.localImportModule == null) {
                this.localImportModule = new LocalImportModule();
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLocalImportComponent(this);
        }

        public Builder localImportModule(LocalImportModule localImportModule) {
            // Null is rejected here with NullPointerException.
            this.localImportModule = Preconditions.checkNotNull(localImportModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
