/*
 * Dagger subcomponent added through ViewModelModule; its builder takes no arguments, and its three
 * methods return LoginViewModel, AdViewModel and FriendViewModel built from the parent component's
 * bindings.
 */
package com.dalsavel.reader.user.model.inject;

import dagger.Subcomponent;

import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.user.viewmodel.FriendViewModel;
import com.dalsavel.reader.user.viewmodel.LoginViewModel;

@Subcomponent
public interface ViewModelComponent {

    @Subcomponent.Builder
    interface Builder {
        ViewModelComponent build();
    }

    LoginViewModel loginViewModel();

    AdViewModel adViewModel();

    FriendViewModel friendViewModel();
}
