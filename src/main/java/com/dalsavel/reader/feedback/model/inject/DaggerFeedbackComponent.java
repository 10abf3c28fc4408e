/*
 * Wires the feedback screens to their dependencies. A Builder collects a ViewModelModule, creating
 * a default one if none is given, and a required AppComponent; each inject call then gives the
 * target activity a ViewModelProvider.Factory. Every factory is built fresh through
 * ViewModelModule from a new ViewModelComponentBuilder, so each injection gets its own
 * ViewModelComponentImpl. That inner component assembles a FeedbackViewModel from a new
 * FeedbackModel. The model takes its database, network service, caches and network registry from
 * the AppComponent, and its FeedbackApiConnect also gets the network service.
 */
package com.dalsavel.reader.feedback.model.inject;

import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.feedback.model.FeedbackModel;
import com.dalsavel.reader.feedback.model.FeedbackModel_Factory;
import com.dalsavel.reader.feedback.model.FeedbackModel_MembersInjector;
import com.dalsavel.reader.feedback.model.api.FeedbackApiConnect;
import com.dalsavel.reader.feedback.model.api.FeedbackApiConnect_Factory;
import com.dalsavel.reader.feedback.ui.FeedbackActivity;
import com.dalsavel.reader.feedback.ui.FeedbackActivityMembersInjector;
import com.dalsavel.reader.feedback.ui.FeedbackInfoActivity;
import com.dalsavel.reader.feedback.ui.FeedbackInfoActivityMembersInjector;
import com.dalsavel.reader.feedback.ui.FeedbackListActivity;
import com.dalsavel.reader.feedback.ui.FeedbackListActivityMembersInjector;
import com.dalsavel.reader.feedback.ui.IssueListActivity;
import com.dalsavel.reader.feedback.ui.IssueListActivityMembersInjector;
import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;
import com.dalsavel.reader.network.ApiServiceMembersInjector;

public final class DaggerFeedbackComponent implements FeedbackComponent {
    /**
     * Used only by getFactory; it is never null once built, because Builder.build fills in a
     * default.
     */
    private ViewModelModule viewModelModule;

    /**
     * Supplies the database, network service, caches and network registry to every model built
     * here; Builder.build refuses to proceed without it.
     */
    private AppComponent applicationComponent;

    /**
     * Reached only through Builder.build, which has already applied defaults and checked the
     * AppComponent.
     */
    private DaggerFeedbackComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Makes a new factory on each call, with a new ViewModelComponentBuilder, so no factory or
     * child component is shared between activities or between repeated injections of one activity;
     * the proxy throws NullPointerException if the module returns null.
     */
    private ViewModelProvider.Factory getFactory() {
        return ViewModelModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(viewModelModule,
                new ViewModelComponentBuilder());
    }

    private void initialize(final Builder builder) {

        this.viewModelModule = builder.viewModelModule;

        this.applicationComponent = builder.applicationComponent;
    }

    /**
     * Each public inject method hands off to a private helper that sets the activity's view model
     * factory; the helper's returned instance is discarded here.
     */
    @Override
    public void inject(FeedbackActivity activity) {
        injectFeedbackActivity(activity);
    }

    @Override
    public void inject(FeedbackListActivity activity) {
        injectFeedbackListActivity(activity);
    }

    @Override
    public void inject(FeedbackInfoActivity FeedbackInfoActivity) {
        injectFeedbackInfoActivity(FeedbackInfoActivity);
    }

    @Override
    public void inject(IssueListActivity IssueListActivity) {
        injectIssueListActivity(IssueListActivity);
    }

    /**
     * Only the view model factory is injected, and it is a fresh one from getFactory.
     */
    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
        FeedbackActivityMembersInjector.injectViewModelFactory(instance, getFactory());
        return instance;
    }

    private FeedbackListActivity injectFeedbackListActivity(FeedbackListActivity instance) {
        FeedbackListActivityMembersInjector.injectViewModelFactory(instance, getFactory());
        return instance;
    }

    private FeedbackInfoActivity injectFeedbackInfoActivity(FeedbackInfoActivity instance) {
        FeedbackInfoActivityMembersInjector.injectViewModelFactory(instance, getFactory());
        return instance;
    }

    private IssueListActivity injectIssueListActivity(IssueListActivity instance) {
        IssueListActivityMembersInjector.injectViewModelFactory(instance, getFactory());
        return instance;
    }

    /**
     * Holds no state, so each feedBackViewModel call builds a new FeedbackViewModel backed by a
     * new FeedbackModel and a new FeedbackApiConnect.
     */
    private final class ViewModelComponentImpl implements ViewModelComponent {
        private ViewModelComponentImpl(ViewModelComponentBuilder builder) {
        }

        @Override
        public FeedbackViewModel feedBackViewModel() {
            return new FeedbackViewModel(getFeedbackModel());
        }

        /**
         * checkNotNull turns a null network service from the AppComponent into a
         * NullPointerException carrying the given message.
         */
        private FeedbackApiConnect injectFeedbackApiConnect(FeedbackApiConnect instance) {
            ApiServiceMembersInjector.setApiConnect(instance, Preconditions.checkNotNull(
                    DaggerFeedbackComponent.this.applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        private FeedbackApiConnect getFeedbackApiConnect() {
            return injectFeedbackApiConnect(FeedbackApiConnect_Factory.newFeedbackApiConnect());
        }

        /**
         * Fills the base model fields first and then the feedback-specific API connect;
         * getNetworkService feeds both mApiConnect and the FeedbackApiConnect, while
         * getNetworkRegistry feeds mDefaultApiConnect, and every AppComponent getter is called
         * anew for each model.
         */
        private FeedbackModel injectFeedbackModel(FeedbackModel instance) {
            BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(
                    DaggerFeedbackComponent.this.applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMApiConnect(instance, Preconditions.checkNotNull(
                    DaggerFeedbackComponent.this.applicationComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(
                    DaggerFeedbackComponent.this.applicationComponent.getGeneralCache(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(
                    DaggerFeedbackComponent.this.applicationComponent.getOtherCache(), "Cannot return null from a non-@Nullable component method"));
            BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(
                    DaggerFeedbackComponent.this.applicationComponent.getNetworkRegistry(), "Cannot return null from a non-@Nullable component method"));
            FeedbackModel_MembersInjector.injectFeedbackApiConnect(instance, getFeedbackApiConnect());
            return instance;
        }

        private FeedbackModel getFeedbackModel() {
            return injectFeedbackModel(FeedbackModel_Factory.newFeedbackModel());
        }
    }

    /**
     * Carries no modules or arguments, so build only wraps itself in a new ViewModelComponentImpl.
     */
    private final class ViewModelComponentBuilder implements ViewModelComponent.Builder {
        @Override
        public ViewModelComponent build() {
            return new ViewModelComponentImpl(this);
        }
    }

    /**
     * Setters reject null at once through checkNotNull, and build is the only place a default is
     * supplied.
     */
    public static final class Builder {
        private ViewModelModule viewModelModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * For example, builder().applicationComponent(app).build() gets a default ViewModelModule,
         * while builder().build() throws IllegalStateException naming AppComponent.
         */
        public FeedbackComponent build() {
            if (viewModelModule == null) {
                this.viewModelModule = new ViewModelModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class
                        .getCanonicalName() + " must be set");
            }
            return new DaggerFeedbackComponent(this);
        }

        /**
         * Optional, but passing null throws NullPointerException instead of falling back to the
         * default module.
         */
        public Builder viewModelModule(ViewModelModule viewModelModule) {
            this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
