/*
 * Renders a throwable's stack trace as one string for logs.
 */
package com.kwad.sdk.utils;

import android.util.Log;

public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
