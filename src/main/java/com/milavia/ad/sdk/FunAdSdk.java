/*
 * init may run more than once. Each run resets the factory, destroying earlier loaders, and
 * rebuilds the creators from the new config, but the lifecycle callbacks are registered only once
 * per Application. A platform key that has no entry in the module table is logged and skipped.
 * getAdFactory returns the same factory across all inits.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.adclkevent.AdClkInfoManager;
import com.milavia.ad.sdk.internal.api.adclkevent.ResumeActivityCacheManager;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: {@link #init} starts the channel module of each platform the config names (created by class
 * name) and hands the loader factories they return to the ad factory that {@link #getAdFactory()} gives the app.
 */
public final class FunAdSdk {
    public static final String PLATFORM_TA = "ta";
    public static final String PLATFORM_SIG = "sig";

    /**
     * Maps a platform key to its module class name; only these two platforms can start a module.
     */
    private static final Map<String, String> MODULES = new HashMap<>();

    static {
        MODULES.put(PLATFORM_TA, "com.milavia.ad.sdk.channel.TAModule");
        MODULES.put(PLATFORM_SIG, "com.milavia.ad.sdk.channel.SigModule");
    }

    private static final FunAdFactory AD_FACTORY = new FunAdFactory();
    private static Application trackedApp;

    private FunAdSdk() {
    }

    public static synchronized void init(FunAdConfig config) {
        // This runs first because it clears the creators that the loop below adds back.
        AD_FACTORY.reset(config.slots);
        trackActivities(config);
        // Runs in the builder's insertion order, which the LinkedHashMap keeps.
        for (Map.Entry<String, String> entry : config.platformIds.entrySet()) {
            String className = MODULES.get(entry.getKey());
            if (className == null) {
                LogPrinter.e("No module for platform %s", entry.getKey());
                continue;
            }
            PidLoaderCreator creator;
            try {
                // The module class needs a no-argument constructor; a missing class or constructor
                // throws a ReflectiveOperationException, which is caught below along with a failed
                // cast.
                Module module = (Module) Class.forName(className).getDeclaredConstructor().newInstance();
                // The module receives the whole config plus its own platform id, and returns its
                // loader factory or null.
                creator = module.init(config, entry.getValue());
            } catch (ReflectiveOperationException | RuntimeException e) {
                // A channel that cannot start is left out; the others serve.
                LogPrinter.e(e);
                continue;
            }
            // A module that returns null adds no creator, so that platform's placements get no
            // loader.
            if (creator != null) {
                AD_FACTORY.addCreator(entry.getKey(), creator);
            }
        }
    }

    public static FunAdFactory getAdFactory() {
        return AD_FACTORY;
    }

    /** Keeps the resumed activity for the ad click capture. */
    private static void trackActivities(FunAdConfig config) {
        // Only an Application context is tracked, and only once, so a repeated init adds no second
        // set of callbacks; a null appContext returns here.
        if (!(config.appContext instanceof Application) || config.appContext == trackedApp) {
            return;
        }
        trackedApp = (Application) config.appContext;
        trackedApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Records the resumed activity as the current one for the click capture.
                ResumeActivityCacheManager.getInstance().updateCurrentActivity(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Tells both managers to drop the destroyed activity.
                AdClkInfoManager.getInstance().removeActivityObserver(activity);
                ResumeActivityCacheManager.getInstance().release(activity);
            }
        });
    }
}
