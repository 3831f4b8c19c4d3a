/*
 * Stores three JSON strings under fixed keys in one private preferences file. The save methods
 * take the caller's context while the getters use the host context, so a save with a null context
 * is silently dropped.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.service.ServiceProvider;

/**
 * The interstitial show/close counters, kept as JSON text in the SDK's preferences: written through the context the
 * caller gives, read through the host context the SDK was given (ContextService), the same app's store.
 */
public final class SpHelper {
    /**
     * Renaming this file or the keys below leaves counters already stored on devices unread.
     */
    private static final String FILE = "ksad_interstitial_counters";
    private static final String COUNTER = "counter_cache";
    private static final String DAILY_SHOW = "daily_show_cache";
    private static final String LAST_SHOW = "last_show_cache";

    private SpHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String read(String key) {
        SharedPreferences prefs = prefs(ServiceProvider.getContext());
        // An empty string comes back both when no host context is set and when the key was never
        // written, so callers must treat empty text as no data.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static void save(Context context, String key, String json) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            // apply() commits in the background but updates the in-memory values at once, so a
            // read right after a save sees the new text.
            prefs.edit().putString(key, json).apply();
        }
    }

    public static String getCounterCacheJson() {
        return read(COUNTER);
    }

    public static void saveCounterCache(Context context, String json) {
        save(context, COUNTER, json);
    }

    public static String getDailyShowCacheJson() {
        return read(DAILY_SHOW);
    }

    public static void saveDailyShowCache(Context context, String json) {
        save(context, DAILY_SHOW, json);
    }

    public static String getLastShowCacheJson() {
        return read(LAST_SHOW);
    }

    public static void saveLastShowCache(Context context, String json) {
        save(context, LAST_SHOW, json);
    }
}
