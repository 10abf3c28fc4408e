/*
 * Fills the user screens' fields from three sources: services fetched from AppComponent, freshly
 * wired API connects, and a ViewModelProvider.Factory whose ViewModelComponent builds each model
 * on request. The only state held is the AppComponent and ViewModelModule copied from the Builder.
 * Builder.applicationComponent must be called before build, and the inject methods only work on a
 * built component. Each inject method hands its target a specific mix of these services: some
 * screens get only the factory, others only the connects, and some get both.
 */
package com.dalsavel.reader.user.model.inject;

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
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.home.ui.HomeActivityInjector;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ApiServiceMembersInjector;
import com.dalsavel.reader.setting.ui.SettingActivity;
import com.dalsavel.reader.user.ReadingTimeTracker;
import com.dalsavel.reader.user.ReadingTimeTrackerMembersInjector;
import com.dalsavel.reader.user.WechatLoginManager;
import com.dalsavel.reader.user.WechatLoginManagerMembersInjector;
import com.dalsavel.reader.user.model.FriendModel;
import com.dalsavel.reader.user.model.LoginModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect_Factory;
import com.dalsavel.reader.user.ui.AccountManagerActivity;
import com.dalsavel.reader.user.ui.AccountManagerActivityMembersInjector;
import com.dalsavel.reader.user.ui.BaseInfoActivity;
import com.dalsavel.reader.user.ui.BaseInfoActivityMembersInjector;
import com.dalsavel.reader.user.ui.BindPhoneActivity;
import com.dalsavel.reader.user.ui.BindPhoneActivityMembersInjector;
import com.dalsavel.reader.user.ui.FriendActivity;
import com.dalsavel.reader.user.ui.FriendListFragment;
import com.dalsavel.reader.user.ui.FriendListFragmentMembersInjector;
import com.dalsavel.reader.user.ui.LoginActivity;
import com.dalsavel.reader.user.ui.LoginActivityMembersInjector;
import com.dalsavel.reader.user.ui.NickNameSettingActivity;
import com.dalsavel.reader.user.ui.NickNameSettingActivityMembersInjector;
import com.dalsavel.reader.user.ui.UserFragment;
import com.dalsavel.reader.user.ui.UserFragmentMembersInjector;
import com.dalsavel.reader.user.ui.WakeUpFriendListFragment;
import com.dalsavel.reader.user.ui.WakeUpFriendListFragmentMembersInjector;
import com.dalsavel.reader.user.viewmodel.FriendViewModel;
import com.dalsavel.reader.user.viewmodel.LoginViewModel;

/**
 * The user screens' component. Shared services come from AppComponent; every accessor builds new
 * objects (a new UserApiConnect per injection, a new ViewModelComponent per factory).
 */
public final class DaggerUserComponent implements UserComponent {
    /**
     * The message of the NullPointerException that checkNotNull throws when an AppComponent
     * provider returns null.
     */
    private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

    private AppComponent applicationComponent;
    private ViewModelModule viewModelModule;

    /**
     * build has already made sure that both fields are non-null before this runs.
     */
    private DaggerUserComponent(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
        this.viewModelModule = builder.viewModelModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call makes a new factory around a new ViewModelComponentBuilder, so no two screens get
     * the same factory object.
     */
    private ViewModelProvider.Factory getFactory() {
        return ViewModelModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(this.viewModelModule, new ViewModelComponentBuilder());
    }

    /**
     * Not cached. Every call asks AppComponent again and throws if it answers null.
     */
    private ApiConnect getApiConnect() {
        return Preconditions.checkNotNull(applicationComponent.getNetworkService(), NON_NULL);
    }

    /**
     * Two steps, in this order: create, then set the ApiConnect. Each call returns a distinct
     * connect, so no two injected objects share one.
     */
    private UserApiConnect getUserApiConnect() {
        UserApiConnect instance = UserApiConnect_Factory.newUserApiConnect();
        ApiServiceMembersInjector.setApiConnect(instance, getApiConnect());
        return instance;
    }

    /**
     * The BaseModel fields every model gets. A null from AppComponent throws NullPointerException.
     */
    private <T extends BaseModel> T injectBaseModel(T instance) {
        BaseModel_MembersInjector.injectMDatabaseRoom(instance, Preconditions.checkNotNull(applicationComponent.getDatabase(), NON_NULL));
        BaseModel_MembersInjector.injectMApiConnect(instance, getApiConnect());
        BaseModel_MembersInjector.injectMGeneralCache(instance, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
        BaseModel_MembersInjector.injectMOtherCache(instance, Preconditions.checkNotNull(applicationComponent.getOtherCache(), NON_NULL));
        // The network registry goes into a second connection field, beside the ApiConnect set two
        // lines above.
        BaseModel_MembersInjector.injectMDefaultApiConnect(instance, Preconditions.checkNotNull(applicationComponent.getNetworkRegistry(), NON_NULL));
        return instance;
    }

    /**
     * HomeActivity gets no API connect, only the factory and the general cache.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
        HomeActivityInjector.injectViewModelFactory(homeActivity, getFactory());
        HomeActivityInjector.injectGeneralCache(homeActivity, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
    }

    /**
     * LoginActivity gets the ApiConnect directly as well as a UserApiConnect wired to its own
     * getApiConnect result.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
        LoginActivityMembersInjector.setApiClient(loginActivity, getApiConnect());
        LoginActivityMembersInjector.setUserApiConnect(loginActivity, getUserApiConnect());
        LoginActivityMembersInjector.setCacheManager(loginActivity, Preconditions.checkNotNull(applicationComponent.getGeneralCache(), NON_NULL));
        LoginActivityMembersInjector.setViewModelFactory(loginActivity, getFactory());
    }

    /**
     * Same pair as LoginActivity, plus the factory but without the cache.
     */
    @Override
    public void inject(UserFragment userFragment) {
        UserFragmentMembersInjector.setUserApiConnect(userFragment, getUserApiConnect());
        UserFragmentMembersInjector.setApiClient(userFragment, getApiConnect());
        UserFragmentMembersInjector.setViewModelFactory(userFragment, getFactory());
    }

    /**
     * Not a screen. It gets connects only, with no view-model factory.
     */
    @Override
    public void inject(WechatLoginManager wechatLoginManager) {
        WechatLoginManagerMembersInjector.injectNetworkManager(wechatLoginManager, getApiConnect());
        WechatLoginManagerMembersInjector.injectUserApiConnect(wechatLoginManager, getUserApiConnect());
    }

    @Override
    public void inject(BindPhoneActivity bindPhoneActivity) {
        BindPhoneActivityMembersInjector.setApiClient(bindPhoneActivity, getApiConnect());
        BindPhoneActivityMembersInjector.setUserApiConnect(bindPhoneActivity, getUserApiConnect());
        BindPhoneActivityMembersInjector.setViewModelFactory(bindPhoneActivity, getFactory());
    }

    /**
     * Like WechatLoginManager, it gets the two connects and nothing else.
     */
    @Override
    public void inject(ReadingTimeTracker readingTimeTracker) {
        ReadingTimeTrackerMembersInjector.injectNetworkManager(readingTimeTracker, getApiConnect());
        ReadingTimeTrackerMembersInjector.injectUserApiConnect(readingTimeTracker, getUserApiConnect());
    }

    /**
     * FriendActivity has no injected members.
     */
    @Override
    public void inject(FriendActivity friendActivity) {
    }

    /**
     * List screens get only the factory. Their data comes through the FriendViewModel it builds.
     */
    @Override
    public void inject(FriendListFragment friendListFragment) {
        FriendListFragmentMembersInjector.setViewModelFactory(friendListFragment, getFactory());
    }

    /**
     * SettingActivity has no injected members.
     */
    @Override
    public void inject(SettingActivity settingActivity) {
    }

    @Override
    public void inject(WakeUpFriendListFragment wakeUpFriendListFragment) {
        WakeUpFriendListFragmentMembersInjector.setViewModelFactory(wakeUpFriendListFragment, getFactory());
    }

    /**
     * No factory here, only the ApiConnect and a new UserApiConnect.
     */
    @Override
    public void inject(BaseInfoActivity baseInfoActivity) {
        BaseInfoActivityMembersInjector.setApiClient(baseInfoActivity, getApiConnect());
        BaseInfoActivityMembersInjector.setUserApiConnect(baseInfoActivity, getUserApiConnect());
    }

    @Override
    public void inject(NickNameSettingActivity nickNameSettingActivity) {
        NickNameSettingActivityMembersInjector.setApiClient(nickNameSettingActivity, getApiConnect());
        NickNameSettingActivityMembersInjector.setUserApiConnect(nickNameSettingActivity, getUserApiConnect());
    }

    /**
     * Only the factory, unlike the login and bind screens, which also get connects.
     */
    @Override
    public void inject(AccountManagerActivity accountManagerActivity) {
        AccountManagerActivityMembersInjector.setViewModelFactory(accountManagerActivity, getFactory());
    }

    /**
     * Each build returns a new ViewModelComponentImpl. It holds no fields, so all instances behave
     * alike.
     */
    private final class ViewModelComponentBuilder implements ViewModelComponent.Builder {
        @Override
        public ViewModelComponent build() {
            return new ViewModelComponentImpl();
        }
    }

    /**
     * Every view model request builds a new model with its own new API connect.
     */
    private final class ViewModelComponentImpl implements ViewModelComponent {

        /**
         * The model takes its UserApiConnect through the constructor, then gets the BaseModel
         * fields, then is wrapped in the view model.
         */
        @Override
        public LoginViewModel loginViewModel() {
            return new LoginViewModel(injectBaseModel(new LoginModel(getUserApiConnect())));
        }

        @Override
        public AdViewModel adViewModel() {
            // Unlike the user models, AdModel gets its AdApiConnect by field injection after
            // injectBaseModel.
            AdModel instance = injectBaseModel(AdModel_Factory.newAdModel());
            AdApiConnect adApiConnect = AdApiConnect_Factory.newAdApiConnect();
            // The connect is wired to the network service before it is handed to the model.
            ApiServiceMembersInjector.setApiConnect(adApiConnect, getApiConnect());
            AdModel_MembersInjector.injectAdApiConnect(instance, adApiConnect);
            // A null Gson from AppComponent throws NullPointerException here, and no AdViewModel
            // is returned.
            AdModel_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.getGson(), NON_NULL));
            return new AdViewModel(instance);
        }

        @Override
        public FriendViewModel friendViewModel() {
            return new FriendViewModel(injectBaseModel(new FriendModel(getUserApiConnect())));
        }
    }

    /**
     * Has no setter for viewModelModule, so the module is always the default that build creates.
     */
    public static final class Builder {
        private AppComponent applicationComponent;
        private ViewModelModule viewModelModule;

        private Builder() {
        }

        /**
         * AppComponent has no default, so leaving it out throws IllegalStateException.
         */
        public UserComponent build() {
            // The field starts null, so the first build always creates the module here.
            if (this.viewModelModule == null) {
                this.viewModelModule = new ViewModelModule();
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUserComponent(this);
        }

        public Builder applicationComponent(AppComponent appComponent) {
            // A null argument fails here, at the call, instead of later in build.
            this.applicationComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
