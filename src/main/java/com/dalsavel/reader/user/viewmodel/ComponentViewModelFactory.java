/*
 * Registers, for each of the three user-screen view model classes, a method reference to the
 * component method that builds it; the component is only called when an entry is used, not while
 * the map is filled.
 */
package com.dalsavel.reader.user.viewmodel;

import android.support.v4.util.ArrayMap;

import com.dalsavel.reader.ad.viewmodel.AdViewModel;
import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;
import com.dalsavel.reader.user.model.inject.ViewModelComponent;

/**
 * Makes the user screens' view models from a ViewModelComponent.
 */
public class ComponentViewModelFactory extends BaseViewModelFactory {

    public ComponentViewModelFactory(final ViewModelComponent component) {
        viewModelMap = new ArrayMap<>();
        // A view model class not put here has no entry in this factory's map.
        viewModelMap.put(LoginViewModel.class, component::loginViewModel);
        viewModelMap.put(AdViewModel.class, component::adViewModel);
        viewModelMap.put(FriendViewModel.class, component::friendViewModel);
    }
}
