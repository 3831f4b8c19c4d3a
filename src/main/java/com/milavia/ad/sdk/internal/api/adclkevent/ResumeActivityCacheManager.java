/*
 * Caches the most recently supplied Activity through a weak reference, so the cache alone does not
 * keep that Activity alive. updateCurrentActivity replaces the reference, and release clears it
 * only when it is passed the same Activity that is held.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.app.Activity;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.luck.arrive.walkon.StringDecoder;

import java.lang.ref.WeakReference;

public class ResumeActivityCacheManager {

    public WeakReference<Activity> activityRef;
    public static volatile ResumeActivityCacheManager instance;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static ResumeActivityCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResumeActivityCacheManager.class) {
                if (instance == null) {
                    instance = new ResumeActivityCacheManager();
                }
            }
        }
        return instance;
    }

    public void updateCurrentActivity(Activity activity) {
        if (activity == null) {
            LogPrinter.e(StringDecoder.decode(""));
            return;
        }
        // If that Activity is already cached, the existing reference is kept and no new one is
        // created.
        if (activityRef != null && activityRef.get() == activity) {
            LogPrinter.d(StringDecoder.decode(""));
            return;
        }
        activityRef = new WeakReference<>(activity);
    }


    public Activity getCurrentActivity() {
        if (activityRef == null) {
            return null;
        }
        // This can be null even without release once the Activity has been garbage-collected.
        return activityRef.get();
    }

    public void release(Activity activity) {
        if (activityRef == null) {
            return;
        }
        Activity cachedActivity = activityRef.get();
        // Releasing a different Activity does nothing, so a late release of an older Activity
        // leaves a newer cached one in place.
        if (cachedActivity != activity) {
            return;
        }
        activityRef.clear();
        activityRef = null;
    }


}
