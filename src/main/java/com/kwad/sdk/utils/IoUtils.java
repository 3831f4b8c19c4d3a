package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Closeable;

/** Main-thread posting, quiet closing and the SDK's empty-string check. */
public final class IoUtils {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private IoUtils() {
    }

    /** Runs at once when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static void postOnUiThread(Runnable runnable) {
        UI.post(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        UI.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, Object token, long delayMillis) {
        UI.postAtTime(runnable, token, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    /** True for null, empty and the literal "null". */
    public static boolean isNullString(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
