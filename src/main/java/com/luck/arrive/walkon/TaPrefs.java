package com.luck.arrive.walkon;

import android.content.SharedPreferences;

/** The SharedPreferences the TA channel module keeps its times in: the app's store (SettingItem.preferences). */
public final class TaPrefs {
    public static SharedPreferences prefs = SettingItem.Companion.getPreferences();

    private TaPrefs() {
    }
}
