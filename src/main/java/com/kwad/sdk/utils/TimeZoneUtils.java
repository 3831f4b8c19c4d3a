package com.kwad.sdk.utils;

import java.util.TimeZone;

public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /** The device's time zone id. */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
