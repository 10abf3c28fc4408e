/*
 * Copies two dependencies into a BaseClassifyBookListActivity: a ViewModelProvider.Factory and a
 * ClassifyBookListAdapter, each pulled from its own Provider when injectMembers runs. The static
 * inject methods write straight into the activity's fields, so those fields must be visible to
 * this class and cannot be private.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.bookstore.ui.adapter.ClassifyBookListAdapter;

import javax.inject.Provider;

public final class BaseClassifyBookListActivity_MembersInjector implements MembersInjector<BaseClassifyBookListActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<ClassifyBookListAdapter> adapterProvider;

    public BaseClassifyBookListActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ClassifyBookListAdapter> adapterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<BaseClassifyBookListActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ClassifyBookListAdapter> adapterProvider){
        return new BaseClassifyBookListActivity_MembersInjector(viewModelFactoryProvider, adapterProvider);
    }

    @Override
    public void injectMembers(BaseClassifyBookListActivity instance) {
        // Each get() call asks the provider for a value at injection time; whether that yields a
        // fresh or a shared instance depends on the provider, not on this class.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    public static void injectViewModelFactory(BaseClassifyBookListActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Assigns the field directly and can be used on its own, without going through the providers.
     */
    public static void injectAdapter(BaseClassifyBookListActivity instance, ClassifyBookListAdapter adapter) {
        instance.adapter = adapter;
    }
}
