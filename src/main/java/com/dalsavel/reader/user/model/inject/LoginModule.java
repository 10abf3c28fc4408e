/*
 * Dagger module listed in UserComponent's modules; it declares no @Provides methods and is
 * constructed with a LoginActivity.
 */
package com.dalsavel.reader.user.model.inject;

import dagger.Module;

import com.dalsavel.reader.user.ui.LoginActivity;

@Module
public class LoginModule {

    private LoginActivity loginActivity;

    public LoginModule(LoginActivity loginActivity) {
    }

}
