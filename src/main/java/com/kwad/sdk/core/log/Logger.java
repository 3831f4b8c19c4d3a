/*
 * Thin static wrappers over android.util.Log and Throwable.printStackTrace. The long names (debug,
 * warn, printStackTraceOnly) only call their short forms, so changing a short method changes both.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

/** The SDK's log: debug lines go to logcat, throwables are printed. */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on to
        // Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * This logs the throwable's stack trace at warn level under the tag, with no message.
     */
    public static void warnWithCause(String tag, Throwable cause) {
        Log.w(tag, cause);
    }

    public static void printStackTrace(Throwable t) {
        // A null throwable is skipped.
        if (t != null) {
            t.printStackTrace();
        }
    }

    public static void printStackTraceOnly(Throwable t) {
        printStackTrace(t);
    }
}
