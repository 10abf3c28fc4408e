/*
 * Wires three screens from the AppComponent and ClassifyActivityModule given to the Builder. Every
 * view model is built the same way: a new model gets the five inherited fields through
 * injectBaseModel, then its own API connection set up through injectApiConnect. Only after that is
 * the model handed to the view model. The detail view model also takes the app's book proxy
 * manager, and the ad model also takes the app's Gson. Adapters come from the module at injection
 * time and are null-checked like view model factories.
 */
package com.dalsavel.reader.bookstore.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.ad.model.AdModel;
import com.dalsavel.reader.ad.model.AdModel_Factory;
import com.dalsavel.reader.ad.model.AdModel_MembersInjector;
import com.dalsavel.reader.ad.model.api.AdApiConnect;
import com.dalsavel.reader.ad.model.api.AdApiConnect_Factory;
import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.BookDetailModel;
import com.dalsavel.reader.bookstore.model.BookDetailModel_Factory;
import com.dalsavel.reader.bookstore.model.BookDetailModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.ClassifyModel;
import com.dalsavel.reader.bookstore.model.ClassifyModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.BookDetailApiConnect;
import com.dalsavel.reader.bookstore.model.api.ClassifyApiConnect;
import com.dalsavel.reader.bookstore.ui.BaseClassifyBookListActivity;
import com.dalsavel.reader.bookstore.ui.BaseClassifyBookListActivity_MembersInjector;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity;
import com.dalsavel.reader.bookstore.ui.BookDetailActivity_MembersInjector;
import com.dalsavel.reader.bookstore.ui.ClassifyActivity;
import com.dalsavel.reader.bookstore.ui.ClassifyActivity_MembersInjector;
import com.dalsavel.reader.bookstore.viewmodel.BookDetailViewModel;
import com.dalsavel.reader.bookstore.viewmodel.ClassifyViewModel;
import com.dalsavel.reader.network.ApiServiceMembersInjector;
import com.dalsavel.reader.network.BaseApiConnect;

/**
 * Builds the category, book list and detail graph without caching: each injection gets new
 * adapters and a new factory, whose view models (each with its own model and API connection) are
 * made when the screen first asks for them.
 */
public final class DaggerClassifyActivityComponent implements ClassifyActivityComponent {
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private static final String NON_NULL_PROVIDES = "Cannot return null from a non-@Nullable @Provides method";

  private AppComponent applicationComponent;

  private ClassifyActivityModule classifyActivityModule;

  private DaggerClassifyActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shared by all three models. It sets the AppComponent network service on any BaseApiConnect
   * subtype and returns the same instance, so construction and injection fit in one expression.
   */
  private <T extends BaseApiConnect<?>> T injectApiConnect(T instance) {
    ApiServiceMembersInjector.setApiConnect((BaseApiConnect) instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
    return instance;
  }

  /**
   * Sets the same five fields, in the same order, as injectBookstoreModel does for BookstoreModel,
   * and returns the instance for chaining.
   */
  private <T extends BaseModel> T injectBaseModel(T instance) {
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), NON_NULL));
    BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
    BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), NON_NULL));
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), NON_NULL));
    return instance;
  }

  private ClassifyViewModel getClassifyViewModel() {
    // The base fields go in first, then the classify connection. The view model receives the model
    // only after both steps.
    ClassifyModel model = injectBaseModel(new ClassifyModel());
    ClassifyModel_MembersInjector.injectClassifyApiConnect(model, injectApiConnect(new ClassifyApiConnect()));
    return new ClassifyViewModel(model);
  }

  private BookDetailViewModel getBookDetailViewModel() {
    BookDetailModel model = injectBaseModel(BookDetailModel_Factory.newBookDetailModel());
    BookDetailModel_MembersInjector.injectBookDetailApiConnect(model, injectApiConnect(new BookDetailApiConnect()));
    // The book proxy manager comes from AppComponent and is null-checked. The view model gets it
    // alongside the model.
    return new BookDetailViewModel(model, Preconditions.checkNotNull(applicationComponent.getBookProxyManager(), NON_NULL));
  }

  private AdViewModel getAdViewModel() {
    AdModel model = injectBaseModel(AdModel_Factory.newAdModel());
    AdModel_MembersInjector.injectAdApiConnect(model, injectApiConnect(AdApiConnect_Factory.newAdApiConnect()));
    // The ad model gets Gson in addition to its connection, and Gson is null-checked like the
    // other app services.
    AdModel_MembersInjector.injectGson(model, Preconditions.checkNotNull(applicationComponent.getGson(), NON_NULL));
    return new AdViewModel(model);
  }

  private ViewModelProvider.Factory getFactory() {
    // The three method references are Providers, so each view model and its chain are built only
    // when the factory calls get() for that class.
    return Preconditions.checkNotNull(classifyActivityModule.provideViewModelFactory(this::getClassifyViewModel,
        this::getBookDetailViewModel, this::getAdViewModel), NON_NULL_PROVIDES);
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.classifyActivityModule = builder.classifyActivityModule;
  }

  @Override
  public void inject(BaseClassifyBookListActivity target) {
    // The book list screen gets the factory and a new book list adapter from the module.
    BaseClassifyBookListActivity_MembersInjector.injectViewModelFactory(target, getFactory());
    BaseClassifyBookListActivity_MembersInjector.injectAdapter(target,
        Preconditions.checkNotNull(classifyActivityModule.provideClassifyBookListAdapter(), NON_NULL_PROVIDES));
  }

  @Override
  public void inject(BookDetailActivity target) {
    // The detail screen receives only the factory, and its view models come through it.
    BookDetailActivity_MembersInjector.injectViewModelFactory(target, getFactory());
  }

  @Override
  public void inject(ClassifyActivity target) {
    ClassifyActivity_MembersInjector.injectViewModelFactory(target, getFactory());
    // The category screen gets a new left adapter and a pager adapter tied to the module's
    // fragment manager, whichever screen built the module.
    ClassifyActivity_MembersInjector.injectLeftAdapter(target,
        Preconditions.checkNotNull(classifyActivityModule.provideClassifyLeftAdapter(), NON_NULL_PROVIDES));
    ClassifyActivity_MembersInjector.injectRightAdapter(target,
        Preconditions.checkNotNull(classifyActivityModule.provideClassifyPagerAdapter(), NON_NULL_PROVIDES));
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private ClassifyActivityModule classifyActivityModule;

    private Builder() {
    }

    /**
     * Both are required: the module holds the screen's fragment manager.
     */
    public ClassifyActivityComponent build() {
      // The module check runs before the AppComponent check, so when both are missing the message
      // names the module.
      if (classifyActivityModule == null) {
        throw new IllegalStateException(ClassifyActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassifyActivityComponent(this);
    }

    public Builder classifyActivityModule(ClassifyActivityModule classifyActivityModule) {
      // A null argument throws NullPointerException at once rather than at build().
      this.classifyActivityModule = Preconditions.checkNotNull(classifyActivityModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      // A null argument throws NullPointerException at once rather than at build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
