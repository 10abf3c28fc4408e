/*
 * Keeps activities in a list in push order, so the newest sits at the end and depths count back
 * from there.
 */
package com.dalsavel.reader.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first; MainApplication pushes and removes them.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        return getActivity(0);
    }

    /** The activity at this depth below the top, or null. */
    public Activity getActivity(int depth) {
        // Depth counts from the newest. With three activities, depth 0 gives index 2 and depth 2
        // gives index 0. Depth 3 gives index -1, and a negative depth gives an index past the end;
        // both return null.
        int index = activities.size() - 1 - depth;
        return index >= 0 && index < activities.size() ? activities.get(index) : null;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public boolean hasActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // This is an exact class match, so an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(Class<? extends Activity> cls) {
        return hasActivity(cls);
    }
}
