/*
 * Sets up the process-wide services once in onCreate, in an order the later steps rely on. The
 * rest is left to lifecycle callbacks that every activity passes through.
 */
package com.dalsavel.reader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalsavel.reader.reader.eyeview.EyeViewManager;
import com.dalsavel.reader.umengpush.UmengNotifycationClickHandle;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;

/**
 * The application: builds the app-wide component and keeps the activity stack in step with the
 * activities, and the eye-care overlay with the app's time in the foreground (from its first
 * started activity to its last stopped one, so moving between its screens is no leaving).
 */
public class MainApplication extends Application {
    /**
     * Null until onCreate has built it. Screens read it through
     * BaseActivity.getApplicationComponent.
     */
    public static AppComponent mApplicationComponent;
    public static String UMENG_CHANNEL = "official";
    public static int INNER_VERSION_CODE = 1;

    private static Context context;
    private static Handler mainThreadHandler;
    private int startedActivities;

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainThreadHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two are set first, so getContext and getMainHandler return null before onCreate
        // and are ready for everything that runs after them.
        context = getApplicationContext();
        mainThreadHandler = new Handler(Looper.getMainLooper());
        Fresco.initialize(this);
        // The component is built around an AppModule of this application, and none of its objects
        // exist yet, because each provider builds on first use.
        mApplicationComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        mApplicationComponent.inject(this);
        PushAgent.getInstance(this).setNotificationClickHandler(new UmengNotifycationClickHandle());
        final EyeCareManager eyeCareManager = new EyeCareManager(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed on create and removed only on destroy, so the stack order is creation
                // order, and a finishing activity stays listed until it is destroyed.
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old count. When A starts (0 to 1) the resume fires;
                // B starts (1 to 2); A stops (2 to 1) and no pause fires. Only when B stops (1 to
                // 0) does onPause run.
                if (startedActivities++ == 0) {
                    eyeCareManager.onResume();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs at every resume, so each screen gets this applied again, whether it is new
                // or returning to the front.
                EyeViewManager.getInstance().apply(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    eyeCareManager.onPause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
    }
}
