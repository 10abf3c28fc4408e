/*
 * Forwards lifecycle events to one model, and the annotated methods run only once this object is
 * added as an observer of a lifecycle.
 */
package com.dalsavel.reader.base.viewmodel;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;

import com.dalsavel.reader.base.model.BaseModel;

/**
 * Observes its screen's lifecycle and hands the create and destroy events to its model.
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {
    /**
     * Set once by the constructor. Both lifecycle methods dereference it, so a null model fails on
     * the first event.
     */
    protected BaseModel mModel;

    public BaseViewModel(BaseModel model) {
        mModel = model;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        mModel.onCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mModel.onDestroy();
    }
}
