package com.kwad.sdk.core.log;

/** The SDK's short logger name: hands on to {@link Logger}. */
public final class LogShortcut {
    private LogShortcut() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
