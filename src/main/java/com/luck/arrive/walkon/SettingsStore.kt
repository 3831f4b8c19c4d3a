package com.luck.arrive.walkon

import android.content.SharedPreferences

/** Install uuid, ad switch and the revenue-tier counters of TierUtils, in SettingItem's SharedPreferences. */
object SettingsStore {
    @JvmStatic var uuid: String by SettingItem("", "")
    @JvmStatic var elapsed: Float by SettingItem("", 0f)
    @JvmStatic var levelIndex: Int by SettingItem("", 0)
    @JvmStatic var isAdEnabled: Boolean by SettingItem("", true)
    @JvmStatic var IbuStatus: Int by SettingItem("", 0)

    private val prefs: SharedPreferences get() = SettingItem.preferences

    private fun count(key: String): Int = prefs.getInt("SettingsStore.$key", 0)

    /** Counts one more under [key] and returns the new count. */
    private fun bump(key: String): Int = (count(key) + 1).also { prefs.edit().putInt("SettingsStore.$key", it).apply() }

    // TierUtils: a level reached raises "max"; each report of it raises "min" until both meet.
    @JvmStatic fun applyTo(level: Int, key: String) { bump("max.$level.$key") }
    @JvmStatic fun getMax(level: Int, key: String): Int = count("max.$level.$key")
    @JvmStatic fun markShown(level: Int, key: String) { bump("min.$level.$key") }
    @JvmStatic fun getMin(level: Int, key: String): Int = count("min.$level.$key")
    @JvmStatic fun markHit(level: Int, key: String) { bump("hits.$level.$key") }
    @JvmStatic fun getHits(level: Int, key: String): Int = count("hits.$level.$key")

    // TierUtils caps its reports by these counts (at most 10 / 20), so each call counts one report.
    @JvmStatic fun resetWarnings() { bump("warnings") }
    @JvmStatic fun getWarnings(): Int = count("warnings")
    @JvmStatic fun reset(level: Int) { bump("total.$level") }
    @JvmStatic fun getTotal(level: Int): Int = count("total.$level")
    @JvmStatic fun getViews(level: Int): Int = count("views.$level")
    @JvmStatic fun getClicks(level: Int): Int = count("clicks.$level")
}
