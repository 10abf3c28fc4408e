/*
 * Implements AdActivityComponent by wiring objects by hand from an AppComponent. Builder.build()
 * requires an AppComponent and creates a ViewModelModule when none was given, and the component
 * keeps both. Injecting LuoMiBrowserActivity gives it the general cache and a
 * ViewModelProvider.Factory that getFactory() builds anew on every call from a fresh
 * ViewModelComponentImpl. That inner component creates a new AdModel, with its own new
 * AdApiConnect, for every AdViewModel or AdLuomiViewModel it returns, so view models never share a
 * model. AdManager receives only Gson and the general cache.
 */
package com.dalsavel.reader.ad.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.ad.AdManager;
import com.dalsavel.reader.ad.AdManagerMembersInjector;
import com.dalsavel.reader.ad.model.AdModel;
import com.dalsavel.reader.ad.model.AdModel_Factory;
import com.dalsavel.reader.ad.model.AdModel_MembersInjector;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.ad.model.api.AdApiConnect_Factory;
import com.dalsavel.reader.ad.ui.luomi.LuoMiBrowserActivity;
import com.dalsavel.reader.ad.ui.luomi.LuoMiBrowserActivityMembersInjector;
import com.dalsavel.reader.ad.viewmodel.AdLuomiViewModel;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

public final class DaggerAdActivityComponent implements AdActivityComponent {
  private AppComponent applicationComponent;

  private ViewModelModule viewModelModule;

  private DaggerAdActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once per LuoMiBrowserActivity injection; each call produces a new factory backed by its
   * own ViewModelComponentImpl, and nothing is cached across injections.
   */
  private ViewModelProvider.Factory getFactory() {
    return ViewModelModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(viewModelModule, new ViewModelComponentBuilder());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Copies the builder's values; build() has already checked that the AppComponent is set and
    // supplied a default ViewModelModule when none was given.
    this.applicationComponent = builder.applicationComponent;

    this.viewModelModule = builder.viewModelModule;
  }

  @Override
  public void inject(LuoMiBrowserActivity activity) {
    injectLuoMiBrowserActivity(activity);
  }

  @Override
  public void inject(AdManager manager) {
    injectAdManager(manager);
  }

  private LuoMiBrowserActivity injectLuoMiBrowserActivity(LuoMiBrowserActivity instance) {
    // Each AppComponent getter is passed through Preconditions.checkNotNull, so a null value fails
    // injection with a NullPointerException carrying this message rather than leaving the field
    // null.
    LuoMiBrowserActivityMembersInjector.injectCacheManager(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
    LuoMiBrowserActivityMembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  /**
   * Sets only Gson and the general cache; AdManager gets no view-model factory from this
   * component.
   */
  private AdManager injectAdManager(AdManager instance) {
    AdManagerMembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    AdManagerMembersInjector.injectCacheManager(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private ViewModelModule viewModelModule;

    private Builder() {
    }

    /**
     * The ViewModelModule may be left out because a default is created here, but the AppComponent
     * has no default, so build() throws IllegalStateException naming that class.
     */
    public AdActivityComponent build() {
      if(viewModelModule == null) {
      this.viewModelModule = new ViewModelModule();
      }
      if(applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdActivityComponent(this);
    }

    public Builder viewModelModule(ViewModelModule viewModelModule) {
      // A null argument throws here immediately; it does not fall back to the default module that
      // build() would create.
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Holds no state of its own; it reads the outer AppComponent each time it builds something, so
   * every call yields new objects.
   */
  private final class ViewModelComponentImpl implements ViewModelComponent {
    private ViewModelComponentImpl(ViewModelComponentBuilder builder) {

    }

    private AdApiConnect getAdApiConnect() {
      return injectAdApiConnect(AdApiConnect_Factory.newAdApiConnect());
    }

    /**
     * Builds a new AdModel for each view model, each with its own AdApiConnect from
     * getAdApiConnect().
     */
    private AdModel getAdModel() {
      return injectAdModel(AdModel_Factory.newAdModel());
    }

    @Override
    public AdViewModel adViewModel() {
      return new AdViewModel(getAdModel());
    }

    @Override
    public AdLuomiViewModel adLuomiViewModel() {
      return new AdLuomiViewModel(getAdModel());
    }

    private AdApiConnect injectAdApiConnect(AdApiConnect instance) {
      // Gives the AdApiConnect the same AppComponent network service that AdModel also receives as
      // its mApiConnect.
      ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Sets the base-model fields first (database, network service, both caches and network
     * registry), then the AdModel-specific AdApiConnect and Gson; every value from AppComponent is
     * null-checked before it is set.
     */
    private AdModel injectAdModel(AdModel instance) {
      BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
      BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
      BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
      BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), "Cannot return null from a non-@Nullable component method"));
      BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), "Cannot return null from a non-@Nullable component method"));
      AdModel_MembersInjector.injectAdApiConnect(instance, getAdApiConnect());
      AdModel_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Carries no settings; build() simply creates a new ViewModelComponentImpl bound to the
   * enclosing component.
   */
  private final class ViewModelComponentBuilder implements ViewModelComponent.Builder {
    @Override
    public ViewModelComponent build() {
      return new ViewModelComponentImpl(this);
    }
  }
}
