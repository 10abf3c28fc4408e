/*
 * Writes the factory straight into the activity's viewModelFactory field, so that field must stay
 * visible to this package.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Injects the view-model factory into AccountManagerActivity.
 */
public final class AccountManagerActivityMembersInjector {

  public static void setViewModelFactory(AccountManagerActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
  }
}
