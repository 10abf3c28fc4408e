/*
 * Dagger members injector that fills TaskCenterViewModel's cacheManager field from a provider. The
 * factory calls the static setter directly after construction, and injectMembers does the same for
 * an instance that already exists.
 */
package com.dalsavel.reader.taskcenter.viewmodel;

import dagger.MembersInjector;

import com.dalsavel.reader.data.model.cache.ICacheManager;

import javax.inject.Provider;

public final class TaskCenterViewModelMembersInjector implements MembersInjector<TaskCenterViewModel> {
    //缓存
    private final Provider<ICacheManager> cacheManagerProvider;

    public TaskCenterViewModelMembersInjector(Provider<ICacheManager> cacheManagerProvider) {
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<TaskCenterViewModel> create(Provider<ICacheManager> cacheManagerProvider) {
        return new TaskCenterViewModelMembersInjector(cacheManagerProvider);
    }

    @Override
    public void injectMembers(TaskCenterViewModel instance) {
        injectFields(instance);
    }

    public void injectFields(TaskCenterViewModel instance) {
        injectCacheManager(instance, cacheManagerProvider.get());
    }

    /**
     * Writes the protected field directly, which works because this class is in the same package
     * as the view model.
     */
    public static void injectCacheManager(TaskCenterViewModel instance, ICacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }
}
