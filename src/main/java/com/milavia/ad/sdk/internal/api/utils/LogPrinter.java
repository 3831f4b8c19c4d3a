/*
 * Writes the SDK's log lines under one tag, filling printf-style formats from their arguments. The
 * no-argument d() and e(Throwable) log the calling code's stack frame in place of a message.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.util.Log;

import java.util.Locale;

/** The SDK's printf-style logger. */
public final class LogPrinter {
    private static final String TAG = "FunAdSdk";

    private LogPrinter() {
    }

    public static void d() {
        Log.d(TAG, caller());
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void v(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, caller(), t);
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    /**
     * Index 0 is this method and 1 is the LogPrinter method that called it, so index 2 is the code
     * that called d() or e(Throwable); a shorter trace logs an empty message.
     */
    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace.length > 2 ? trace[2].toString() : "";
    }

    private static String format(String format, Object... args) {
        // Without arguments the format is logged as it stands, so a lone % in it is never read as
        // a format sign; a null format logs "null".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            // Locale.ROOT keeps numbers in the same form on every device language.
            return String.format(Locale.ROOT, format, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
