/*
 * Keeps a weak reference to the activity last created or resumed and passes each destroyed
 * activity to the registered listeners. getInstance builds the one tracker lazily and registers it
 * for lifecycle callbacks only when the app context is an Application; otherwise no callback
 * arrives, the current activity stays null and listeners are not called.
 */
package com.kwad.sdk.core.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the host app's activities from its first use ({@link #getInstance()}) on: the one last created or resumed
 * is the current one, and listeners hear of each destroyed activity.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityTracker instance;
    /**
     * A copy-on-write list, so a listener may add or remove listeners while onActivityDestroyed
     * walks the list.
     */
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so this reference does not keep a finished activity in memory; get() may return null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    ActivityTracker tracker = new ActivityTracker();
                    Context context = com.kwad.sdk.service.ServiceProvider.getAppContext();
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(tracker);
                    }
                    // Published only after registration, so no thread sees the tracker before its
                    // callbacks are set up.
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    public static Activity getCurrentActivity() {
        return getInstance().current.get();
    }

    public static void addListener(ActivityListener listener) {
        getInstance().listeners.add(listener);
    }

    public static void removeListener(ActivityListener listener) {
        getInstance().listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is the current one; destroying a background
        // activity keeps the current one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        for (ActivityListener listener : listeners) {
            listener.onActivityEvent(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
