package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Posting to the main thread with a token, and taking a posted runnable back. */
public final class MainThreadUtils {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private MainThreadUtils() {
    }

    public static void postDelayed(Runnable runnable, Object token, long delayMillis) {
        UI.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        UI.removeCallbacks(runnable);
    }
}
