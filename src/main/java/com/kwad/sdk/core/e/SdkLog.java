/*
 * Static log helpers that pass every call on to Logger.
 */
package com.kwad.sdk.core.e;

import com.kwad.sdk.core.log.Logger;

/** The SDK's short logger name: hands on to {@link Logger}. */
public final class SdkLog {
    private SdkLog() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    /**
     * Debug log under the fixed tag KSAdSDK.
     */
    public static void dd(String msg) {
        Logger.d("KSAdSDK", msg);
    }

    public static void i(String tag, String msg) {
        Logger.d(tag, msg);
    }

    /**
     * Logs the message, then the throwable's stack trace as a separate entry.
     */
    public static void e(String tag, String msg, Throwable t) {
        Logger.e(tag, msg);
        Logger.printStackTrace(t);
    }

    public static void printStackTrace(Throwable t) {
        Logger.printStackTrace(t);
    }
}
