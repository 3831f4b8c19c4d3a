/*
 * Keeps a count of the host's started but not yet stopped activities, using lifecycle callbacks
 * registered on the application context. isAppOnForeground reads that count, and listeners hear
 * each time it rises from zero. The singleton is built lazily with double-checked locking, and it
 * registers itself inside the lock before it is published, so the callbacks are registered at most
 * once. If the app context is not an Application, nothing is registered and the count stays 0.
 */
package com.kwad.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kwad.sdk.service.ServiceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the host app shows an activity, counted from its activities' starts and stops (watched from the first
 * use on); listeners hear when the first activity starts again.
 */
public final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile, so the double-checked read outside the lock never sees a half-built monitor.
     */
    private static volatile ForegroundMonitor instance;
    /**
     * CopyOnWriteArrayList lets onActivityStarted iterate while listeners are added or removed,
     * including by a listener during its own callback, without a ConcurrentModificationException.
     */
    private final List<AppForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int startedActivities;

    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (ForegroundMonitor.class) {
                if (instance == null) {
                    ForegroundMonitor monitor = new ForegroundMonitor();
                    Context context = ServiceProvider.getAppContext();
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(monitor);
                    }
                    instance = monitor;
                }
            }
        }
        return instance;
    }

    public boolean isAppOnForeground() {
        return startedActivities > 0;
    }

    public void registerListener(AppForegroundListener listener) {
        // A null listener is ignored, so the loop never calls a method on null.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(AppForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value. With activity A started (0→1, notify), then B
        // started (1→2, no notify), then both stopped (back to 0), the next start notifies again.
        if (startedActivities++ == 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onBackToForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative on a stop with no matching start, such as
        // one for an activity started before registration.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
