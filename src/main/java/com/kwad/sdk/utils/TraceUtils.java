package com.kwad.sdk.utils;

import com.kwad.sdk.core.log.Logger;

/** Marks points the SDK's loads pass, in its log. */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static void trace(String tag, String point) {
        Logger.d(tag, point);
    }
}
