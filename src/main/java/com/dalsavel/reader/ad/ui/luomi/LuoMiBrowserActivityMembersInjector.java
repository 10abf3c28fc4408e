/*
 * Dagger members injector for LuoMiBrowserActivity: injectMembers takes one instance from each
 * provider and writes the two @Inject fields directly. That works because those fields are
 * package-private and this class is in the same package. The static helpers let generated
 * component code set a single field without building an injector.
 */
package com.dalsavel.reader.ad.ui.luomi;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class LuoMiBrowserActivityMembersInjector implements MembersInjector<LuoMiBrowserActivity> {
  private final Provider<ICacheManager> cacheManagerProvider;
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LuoMiBrowserActivityMembersInjector(Provider<ICacheManager> cacheManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LuoMiBrowserActivity> create(Provider<ICacheManager> cacheManagerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LuoMiBrowserActivityMembersInjector(cacheManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LuoMiBrowserActivity instance) {
    // Both fields must be set before the activity's inject() asks ViewModelProviders for the view
    // model with viewModelFactory.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectCacheManager(LuoMiBrowserActivity instance, ICacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectViewModelFactory(LuoMiBrowserActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
