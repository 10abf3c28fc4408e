/*
 * Wires the loading screen. A builder takes a required AppComponent and an optional
 * ViewModelModule, and inject fills a LoadingActivity with the general cache and a view-model
 * factory. The factory comes from ViewModelModule, fed with an inner ViewModelComponent. That
 * component builds LoadingViewModel and AdViewModel by creating their models and API connectors
 * and filling each field from the shared AppComponent getters. Nothing is cached: every inject
 * call yields a new factory and subcomponent, and every view-model request builds a fresh model
 * graph.
 */
package com.dalsavel.reader.loading.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.ad.model.AdModel;
import com.dalsavel.reader.ad.model.AdModel_Factory;
import com.dalsavel.reader.ad.model.AdModel_MembersInjector;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.ad.model.api.AdApiConnect_Factory;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.loading.model.LoadingModel;
import com.dalsavel.reader.loading.model.LoadingModel_Factory;
import com.dalsavel.reader.loading.model.LoadingModel_MembersInjector;
import com.dalsavel.reader.loading.ui.LoadingActivity;
import com.dalsavel.reader.loading.ui.LoadingActivity_MembersInjector;
import com.dalsavel.reader.loading.viewmodel.LoadingViewModel;
import com.dalsavel.reader.network.ApiServiceMembersInjector;
import com.dalsavel.reader.user.model.api.ConfigApiConnect;
import com.dalsavel.reader.user.model.api.ConfigApiConnect_Factory;

/**
 * Holds only the two dependencies copied from the builder. The inner view-model component reads
 * applicationComponent through the outer instance, so both use the same AppComponent.
 */
public final class DaggerLoadingActivityComponent implements LoadingActivityComponent {
    private AppComponent applicationComponent;
    private ViewModelModule viewModelModule;

    private DaggerLoadingActivityComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new ViewModelComponentBuilder and passes it straight to the static proxy, so each
     * call produces a separate factory and a separate view-model component. A null factory from
     * the module raises NullPointerException there.
     */
    private ViewModelProvider.Factory getFactory() {
        return ViewModelModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(this.viewModelModule, new ViewModelComponentBuilder());
    }

    /**
     * Copies both builder fields. Build has already replaced a missing ViewModelModule with a
     * default one and rejected a missing AppComponent, so neither field is null after
     * construction.
     */
    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
        this.viewModelModule = builder.viewModelModule;
    }

    @Override
    public void inject(final LoadingActivity loadingActivity) {
        this.injectLoadingActivity(loadingActivity);
    }

    /**
     * Sets the cache manager from AppComponent.getGeneralCache, failing with NullPointerException
     * if that getter returns null, then hands over a fresh view-model factory. The instance is
     * returned, but inject ignores the result.
     */
    private LoadingActivity injectLoadingActivity(final LoadingActivity instance) {
        LoadingActivity_MembersInjector.injectCacheManager(instance, Preconditions.checkNotNull(this.applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
        LoadingActivity_MembersInjector.injectViewModelFactory(instance, this.getFactory());
        return instance;
    }

    /**
     * Keeps no state: each build call returns a new ViewModelComponentImpl, and the builder passed
     * to it is not kept.
     */
    private final class ViewModelComponentBuilder implements ViewModelComponent.Builder {
        @Override
        public ViewModelComponent build() {
            return new ViewModelComponentImpl(this);
        }
    }

    /**
     * Stores no state; every getter constructs a new instance through its factory and then fills
     * its fields from the enclosing component's AppComponent.
     */
    private final class ViewModelComponentImpl implements ViewModelComponent {
        private ViewModelComponentImpl(ViewModelComponentBuilder viewModelComponentBuilder) {
        }

        private ConfigApiConnect getConfigApiConnect() {
            return this.injectConfigApiConnect(ConfigApiConnect_Factory.newConfigApiConnect());
        }

        private LoadingModel getLoadingModel() {
            return this.injectLoadingModel(LoadingModel_Factory.newLoadingModel());
        }

        private AdApiConnect getAdApiConnect() {
            return this.injectAdApiConnect(AdApiConnect_Factory.newAdApiConnect());
        }

        private AdModel getAdModel() {
            return this.injectAdModel(AdModel_Factory.newAdModel());
        }

        /**
         * Gives the config connector its network service from AppComponent.getNetworkService; a
         * null there aborts with NullPointerException before the connector is returned.
         */
        private ConfigApiConnect injectConfigApiConnect(final ConfigApiConnect instance) {
            ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        @Override
        public LoadingViewModel loadingViewModel() {
            return new LoadingViewModel(this.getLoadingModel());
        }

        /**
         * Fills the BaseModel fields first (database, network service, general and other caches,
         * network registry), then the LoadingModel fields: a newly built ConfigApiConnect,
         * context, Gson and book proxy manager. Each AppComponent getter is null-checked, so one
         * null dependency stops the whole injection with NullPointerException.
         */
        private LoadingModel injectLoadingModel(final LoadingModel instance) {
            BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getOtherCache(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getNetworkRegistry(), "Cannot return null from a non-@Nullable component method"));
            LoadingModel_MembersInjector.injectMConfigApiConnect(instance, this.getConfigApiConnect());
            LoadingModel_MembersInjector.injectMContext(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
            LoadingModel_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
            LoadingModel_MembersInjector.injectMBookProxyManager(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getBookProxyManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Applies the same network-service injection as the config connector, here to the ad
         * connector.
         */
        private AdApiConnect injectAdApiConnect(final AdApiConnect instance) {
            ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        @Override
        public AdViewModel adViewModel() {
            return new AdViewModel(this.getAdModel());
        }

        /**
         * Shares the five BaseModel injections with injectLoadingModel, then adds a new
         * AdApiConnect and the Gson from AppComponent. Unlike LoadingModel, it receives no context
         * or book proxy manager.
         */
        private AdModel injectAdModel(final AdModel instance) {
            BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getOtherCache(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getNetworkRegistry(), "Cannot return null from a non-@Nullable component method"));
            AdModel_MembersInjector.injectAdApiConnect(instance, this.getAdApiConnect());
            AdModel_MembersInjector.injectGson(instance, Preconditions.checkNotNull(DaggerLoadingActivityComponent.this.applicationComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }
    }

    /**
     * Collects the dependencies before construction. The setters reject null at once, so a missing
     * AppComponent can only surface at build time.
     */
    public static final class Builder {
        private AppComponent applicationComponent;
        private ViewModelModule viewModelModule;

        private Builder() {
        }

        public LoadingActivityComponent build() {
            // ViewModelModule is optional: without one, a default instance is created here, so
            // builder().applicationComponent(app).build() is enough.
            if (this.viewModelModule == null) {
                this.viewModelModule = new ViewModelModule();
            }
            // AppComponent is mandatory; leaving it unset throws IllegalStateException whose
            // message is the AppComponent canonical name followed by " must be set".
            if (this.applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerLoadingActivityComponent(this);
            }
        }

        @Deprecated
        public Builder loadingActivityModule(final LoadingActivityModule loadingActivityModule) {
            Preconditions.checkNotNull(loadingActivityModule);
            return this;
        }

        public Builder applicationComponent(final AppComponent appComponent) {
            this.applicationComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder viewModelModule(final ViewModelModule viewModelModule) {
            this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
            return this;
        }
    }
}
