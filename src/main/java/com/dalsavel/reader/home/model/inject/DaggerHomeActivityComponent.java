/*
 * Wires the home screen's dependencies from an AppComponent. The builder stores the module and the
 * application component, and each inject on a HomeActivity builds a new chain of objects:
 * HomeApiConnect and UserApiConnect go into HomeModel, HomeModel into HomeViewModel, and the view
 * model into a ViewModelProvider.Factory, which is set on the activity along with the general
 * cache. Every shared service is read from applicationComponent, so build must succeed with it set
 * before any inject call.
 */
package com.dalsavel.reader.home.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.home.model.HomeModel;
import com.dalsavel.reader.home.model.HomeModel_Factory;
import com.dalsavel.reader.home.model.HomeModel_MembersInjector;
import com.dalsavel.reader.home.model.api.HomeApiConnect;
import com.dalsavel.reader.home.model.api.HomeApiConnect_Factory;
import com.dalsavel.reader.home.ui.BottomTabHelper;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.home.ui.HomeActivityInjector;
import com.dalsavel.reader.home.viewmodel.HomeViewModel;
import com.dalsavel.reader.network.ApiServiceMembersInjector;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect_Factory;

public final class DaggerHomeActivityComponent implements HomeActivityComponent {
  /**
   * Both fields are copied once from the builder in initialize and never changed afterwards.
   */
  private HomeActivityModule homeActivityModule;

  private AppComponent applicationComponent;

  private DaggerHomeActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each getter below creates a new object on every call and caches nothing, so two injections
   * receive different HomeModel and view model instances.
   */
  private UserApiConnect getUserApiConnect() {
    return injectUserApiConnect(UserApiConnect_Factory.newUserApiConnect());
  }

  private HomeApiConnect getHomeApiConnect() {
    return injectHomeApiConnect(HomeApiConnect_Factory.newHomeApiConnect());
  }

  private HomeModel getHomeModel() {
    return injectHomeModel(HomeModel_Factory.newHomeModel());
  }

  /**
   * HomeViewModel takes its model through the constructor, while HomeModel and the API connectors
   * are created empty and then filled in by setters.
   */
  private HomeViewModel getHomeViewModel() {
    return new HomeViewModel(getHomeModel());
  }

  /**
   * Delegates to the module's provide method through the static proxy, which also rejects a null
   * factory.
   */
  private ViewModelProvider.Factory getFactory() {
    return HomeActivityModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(homeActivityModule, getHomeViewModel());
  }

  private void initialize(final Builder builder) {
    this.homeActivityModule = builder.homeActivityModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(HomeActivity target) {
    injectHomeActivity(target);
  }

  @Override
  public void inject(BottomTabHelper target) {

  }

  private UserApiConnect injectUserApiConnect(UserApiConnect instance) {
    // Each checkNotNull turns a null from an AppComponent getter into an immediate
    // NullPointerException with this message, instead of storing null in the instance.
    ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(),"Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeApiConnect injectHomeApiConnect(HomeApiConnect instance) {
    ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(),"Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the base-class fields first (database, network service, both caches and the network
   * registry), then the two home connectors; getNetworkService is called again for each consumer
   * rather than reused.
   */
  private HomeModel injectHomeModel(HomeModel instance) {
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(),"Cannot return null from a non-@Nullable component method"));
    BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(),"Cannot return null from a non-@Nullable component method"));
    BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(),"Cannot return null from a non-@Nullable component method"));
    BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(),"Cannot return null from a non-@Nullable component method"));
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(),"Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectUserApiConnect(instance, getUserApiConnect());
    HomeModel_MembersInjector.injectHomeApiConnect(instance, getHomeApiConnect());
    return instance;
  }

  private HomeActivity injectHomeActivity(HomeActivity instance) {
    // Building the factory here also builds a new HomeModel with its two connectors, so one inject
    // call reaches the application component's getters several times.
    HomeActivityInjector.injectViewModelFactory(instance, getFactory());
    HomeActivityInjector.injectGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(),"Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private HomeActivityModule homeActivityModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    /**
     * A missing module is created with its no-argument constructor, but a missing application
     * component cannot be made here, so build throws an IllegalStateException naming AppComponent.
     */
    public HomeActivityComponent build() {
      if (homeActivityModule == null) {
        this.homeActivityModule = new HomeActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeActivityComponent(this);
    }

    /**
     * Passing null to either setter throws at once through checkNotNull rather than leaving the
     * field unset.
     */
    public Builder homeActivityModule(HomeActivityModule homeActivityModule) {
      this.homeActivityModule = Preconditions.checkNotNull(homeActivityModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
