/*
 * Keeps one running point total in the app's shared preferences under a single key; increase
 * raises it and getProgress reads it back, both through the one shared instance.
 */
package com.luck.arrive.walkon;

import android.content.SharedPreferences;

/** The points the organ tools add up as they are used. */
public final class TaskProgress {
    private static final TaskProgress INSTANCE = new TaskProgress();

    private TaskProgress() {
    }

    public static TaskProgress getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return SettingItem.Companion.getPreferences();
    }

    public int getProgress() {
        return prefs().getInt("TaskProgress.progress", 0);
    }

    /**
     * Reads then writes the new sum: with 0 stored, increase(5) then increase(3) leaves 8, and
     * apply writes it in the background.
     */
    public void increase(int points) {
        prefs().edit().putInt("TaskProgress.progress", getProgress() + points).apply();
    }
}
