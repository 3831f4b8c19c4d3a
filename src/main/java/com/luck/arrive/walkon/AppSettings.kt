package com.luck.arrive.walkon

import android.content.Context

/** Quiz counters, kept in the SharedPreferences of SettingItem (key: store + property name). */
object AppSettings {
    var retryCount: Int by SettingItem("", 0)
    var timeoutSeconds: Int by SettingItem("", 0)
    var pollInterval: Int by SettingItem("", 0)
    var limit: Int by SettingItem("", 0)
    var batchSize: Int by SettingItem("", 0)
    var maxRetries: Int by SettingItem("", 0)
    var sampleRate: Int by SettingItem("", 0)
    var debugEnabled: Boolean by SettingItem("", false)

    fun init(context: Context) {
        SettingItem.initialize(context)
    }

    /** Logged in with WeChat: the login stores its code in SessionStore.reportUrl. */
    fun isPushEnabled(): Boolean = SessionStore.reportUrl.isNotEmpty()
}
