package com.kwad.sdk.core.e;

import com.kwad.sdk.core.log.Logger;

/** The SDK's log under its short name, as the TK parts write to it. */
public final class c {
    private c() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void printStackTrace(Throwable t) {
        Logger.printStackTrace(t);
    }
}
