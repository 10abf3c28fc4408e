/*
 * Dagger factory for TaskCenterViewModel. It takes providers for the model and the cache, builds
 * the view model through its constructor, then sets the cache field through the members injector.
 * Each get() pulls fresh values from both providers.
 */
package com.dalsavel.reader.taskcenter.viewmodel;

import dagger.internal.Factory;

import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.taskcenter.model.TaskCenterModel;

import javax.inject.Provider;

public final class TaskCenterViewModelFactory implements Factory<TaskCenterViewModel> {
    private final Provider<TaskCenterModel> taskCenterModelProvider;
    private final Provider<ICacheManager> cacheManagerProvider;

    public TaskCenterViewModelFactory(Provider<TaskCenterModel> taskCenterModelProvider,
            Provider<ICacheManager> cacheManagerProvider) {
        this.taskCenterModelProvider = taskCenterModelProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public TaskCenterViewModel get() {
        // Construction must come first because the cache is a field rather than a constructor
        // argument.
        TaskCenterViewModel instance = new TaskCenterViewModel(taskCenterModelProvider.get());
        TaskCenterViewModelMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
        return instance;
    }

    public static TaskCenterViewModelFactory create(Provider<TaskCenterModel> taskCenterModelProvider,
            Provider<ICacheManager> cacheManagerProvider) {
        return new TaskCenterViewModelFactory(taskCenterModelProvider, cacheManagerProvider);
    }

    /**
     * Returns an instance whose cacheManager is still null, since nothing is injected here.
     */
    public static TaskCenterViewModel newInstance(TaskCenterModel taskCenterModel) {
        return new TaskCenterViewModel(taskCenterModel);
    }
}
