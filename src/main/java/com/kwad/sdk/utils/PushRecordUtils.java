package com.kwad.sdk.utils;

import android.content.SharedPreferences;

import com.luck.arrive.walkon.StringDecoder;

/** When the SDK last showed a push, kept in its preferences. */
public final class PushRecordUtils {
    private static final String FILE = StringDecoder.decode("");
    private static final String LAST_PUSH_TIME = "last_push_time";

    private PushRecordUtils() {
    }

    public static long getLastPushTime() {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(FILE);
        return prefs == null ? 0 : prefs.getLong(LAST_PUSH_TIME, 0);
    }
}
