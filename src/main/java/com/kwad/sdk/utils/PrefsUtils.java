/*
 * Reads and writes long values in named private preference files, finding each file through
 * PreferenceUtils and the SDK's host context; when no context is set, writes do nothing and reads
 * give the default.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Long counters in the SDK's named preference files. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    /**
     * Unlike the other methods, this uses the caller's context, and returns null when that context
     * is null.
     */
    public static Map<String, ?> getAll(Context context, String name) {
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
    }

    public static long getLong(String name, String key, long defaultValue) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(name);
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(name);
        if (prefs != null) {
            // apply() writes to disk in the background, but later reads in this process already
            // see the new value.
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static void remove(String name, String key) {
        SharedPreferences prefs = PreferenceUtils.getSharedPreferences(name);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
