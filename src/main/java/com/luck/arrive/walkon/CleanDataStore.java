/*
 * Persists the CPU cooler's values in the shared SettingItem preferences, each under its own
 * "CleanDataStore." key. Setters write with apply(), so the next getter already sees the new value
 * while the disk write finishes in the background. Getters fall back to zero when nothing is
 * stored, or to CoolStateProvider.NORMAL for the state.
 */
package com.luck.arrive.walkon;

import android.content.SharedPreferences;

/** What the CPU cooler keeps between runs: when it last ran, how often, by how much it cooled, the state it left. */
public final class CleanDataStore {
    private static final CleanDataStore INSTANCE = new CleanDataStore();

    private CleanDataStore() {
    }

    public static CleanDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so the singleton holds no preferences object of its own.
     */
    private static SharedPreferences prefs() {
        return SettingItem.Companion.getPreferences();
    }

    public void setCoolStartTime(long time) {
        prefs().edit().putLong("CleanDataStore.coolStartTime", time).apply();
    }

    public long getCoolStartTime() {
        return prefs().getLong("CleanDataStore.coolStartTime", 0L);
    }

    public void setCoolEndTime(long time) {
        prefs().edit().putLong("CleanDataStore.coolEndTime", time).apply();
    }

    public long getCoolEndTime() {
        return prefs().getLong("CleanDataStore.coolEndTime", 0L);
    }

    public int getCoolCount() {
        return prefs().getInt("CleanDataStore.coolCount", 0);
    }

    public void setCoolCount(int count) {
        prefs().edit().putInt("CleanDataStore.coolCount", count).apply();
    }

    public float getReducedTemperature() {
        return prefs().getFloat("CleanDataStore.reducedTemperature", 0f);
    }

    /**
     * Stored exactly as given; nothing bounds or rounds it.
     */
    public void setReducedTemperature(float degrees) {
        prefs().edit().putFloat("CleanDataStore.reducedTemperature", degrees).apply();
    }

    public int getCoolState() {
        return prefs().getInt("CleanDataStore.coolState", CoolStateProvider.NORMAL);
    }

    public void setCoolState(int state) {
        prefs().edit().putInt("CleanDataStore.coolState", state).apply();
    }
}
