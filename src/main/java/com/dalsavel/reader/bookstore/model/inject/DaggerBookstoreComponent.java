/*
 * Gives BookstoreContentFragment a ViewModel factory from BookstoreModule through one provider.
 * That provider chains getBookstoreViewModel, getBookstoreModel, injectBookstoreModel and
 * getBookstoreApiConnect. AppComponent supplies every shared service along that path and is read
 * when each object is built, not at construction. The Builder must receive an AppComponent, while
 * the module falls back to a default.
 */
package com.dalsavel.reader.bookstore.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.BookstoreModel;
import com.dalsavel.reader.bookstore.model.BookstoreModel_Factory;
import com.dalsavel.reader.bookstore.model.BookstoreModel_MembersInjector;
import com.dalsavel.reader.bookstore.model.api.BookstoreApiConnect;
import com.dalsavel.reader.bookstore.ui.BookstoreContentFragment;
import com.dalsavel.reader.bookstore.ui.BookstoreContentFragment_MembersInjector;
import com.dalsavel.reader.bookstore.viewmodel.BookstoreViewModel;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

/**
 * Builds the bookstore page graph without caching: each injection gets a new factory, whose view
 * model (with a new model and API connection) is made when the page first asks for it.
 */
public final class DaggerBookstoreComponent implements BookstoreComponent {
  /**
   * Message for a null from an AppComponent getter. checkNotNull throws NullPointerException
   * carrying this text.
   */
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private AppComponent applicationComponent;

  private BookstoreModule bookstoreModule;

  private DaggerBookstoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new connection on every call. It gets the same network service that the model's inherited
   * mApiConnect receives.
   */
  private BookstoreApiConnect getBookstoreApiConnect() {
    BookstoreApiConnect instance = new BookstoreApiConnect();
    ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
    return instance;
  }

  private BookstoreModel getBookstoreModel() {
    // The model is returned only after all six of its fields are set.
    return injectBookstoreModel(BookstoreModel_Factory.newBookstoreModel());
  }

  private BookstoreViewModel getBookstoreViewModel() {
    return new BookstoreViewModel(getBookstoreModel());
  }

  private ViewModelProvider.Factory getFactory() {
    // The method reference acts as the Provider, so each get() on it builds a new view model,
    // model and connection.
    return Preconditions.checkNotNull(bookstoreModule.provideViewModelFactory(this::getBookstoreViewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    // Either the module passed by the caller or the default made in build().
    this.bookstoreModule = builder.bookstoreModule;
  }

  @Override
  public void inject(BookstoreContentFragment target) {
    BookstoreContentFragment_MembersInjector.injectViewModelFactory(target, getFactory());
  }

  private BookstoreModel injectBookstoreModel(BookstoreModel instance) {
    // Each AppComponent getter is null-checked here, so a missing service fails with
    // NullPointerException while the model is built rather than later when it is used.
    BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), NON_NULL));
    BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL));
    BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), NON_NULL));
    BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), NON_NULL));
    // BookstoreModel has its own injectMApiConnect, which receives the bookstore connection. This
    // is a separate field from the inherited mApiConnect set from getNetworkService above.
    BookstoreModel_MembersInjector.injectMApiConnect(instance, getBookstoreApiConnect());
    return instance;
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private BookstoreModule bookstoreModule;

    private Builder() {
    }

    /**
     * The module defaults to a new one; a missing AppComponent throws IllegalStateException.
     */
    public BookstoreComponent build() {
      // The default module is made before the AppComponent check, so a build without an
      // AppComponent still throws.
      if (bookstoreModule == null) {
        this.bookstoreModule = new BookstoreModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBookstoreComponent(this);
    }

    public Builder bookstoreModule(BookstoreModule bookstoreModule) {
      // A null argument throws NullPointerException at once instead of falling back to the default
      // module in build().
      this.bookstoreModule = Preconditions.checkNotNull(bookstoreModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
