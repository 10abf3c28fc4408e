/*
 * Dagger component that fills @Inject members of the activities, fragments and helpers named in
 * its inject methods. Bindings come from what AppComponent exposes plus ViewModelModule and
 * LoginModule. Because it carries @ActivityScope, bindings with that scope are shared within one
 * component instance and are not shared between instances.
 */
package com.dalsavel.reader.user.model.inject;

import dagger.Component;

import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.inject.scope.ActivityScope;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.setting.ui.SettingActivity;
import com.dalsavel.reader.user.ReadingTimeTracker;
import com.dalsavel.reader.user.WechatLoginManager;
import com.dalsavel.reader.user.ui.AccountManagerActivity;
import com.dalsavel.reader.user.ui.BaseInfoActivity;
import com.dalsavel.reader.user.ui.BindPhoneActivity;
import com.dalsavel.reader.user.ui.FriendActivity;
import com.dalsavel.reader.user.ui.FriendListFragment;
import com.dalsavel.reader.user.ui.LoginActivity;
import com.dalsavel.reader.user.ui.NickNameSettingActivity;
import com.dalsavel.reader.user.ui.UserFragment;
import com.dalsavel.reader.user.ui.WakeUpFriendListFragment;

/**
 * LoginModule has no no-argument constructor, so Dagger cannot create it and a LoginModule
 * instance has to be passed to the component's builder before build().
 */
@Component(
        dependencies = {AppComponent.class},
        modules = {ViewModelModule.class, LoginModule.class}
)
@ActivityScope
public interface UserComponent {

    // Members injection is chosen by the declared parameter type, so a subclass of any target
    // listed here needs its own inject method to have its extra fields filled.
    void inject(HomeActivity homeActivity);

    void inject(LoginActivity loginActivity);

    void inject(UserFragment userFragment);

    void inject(WechatLoginManager wechatLoginManager);

    void inject(BindPhoneActivity bindPhoneActivity);

    void inject(ReadingTimeTracker readingTimeTracker);

    void inject(FriendActivity friendActivity);

    void inject(FriendListFragment friendListFragment);

    void inject(SettingActivity settingActivity);

    void inject(WakeUpFriendListFragment wakeUpFriendListFragment);

    void inject(BaseInfoActivity baseInfoActivity);

    void inject(NickNameSettingActivity nickNameSettingActivity);

    void inject(AccountManagerActivity accountManagerActivity);


}
