/*
 * Every method formats its arguments into one info line under the Analytics tag through event.
 * Nothing is stored, batched or sent, so flush and initialize only log their own label. Many
 * overloads share one label: trackClick, reportClick and logClick all log "click", and the name of
 * the method that was called is not kept. Only the first two values' order differs across
 * overloads; the label always comes first.
 */
package com.luck.arrive.walkon

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The app's event reporting. The reporting service it fed can't be had: this stand-in writes each event with its
 * values to the local log (tag "Analytics"). EventLogger, EventReporter, EventTracker, StatsReporter and the other
 * reporting names hand on to [event].
 */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    fun event(name: String, vararg values: Any?) {
        // The name becomes the prefix and the values are joined with commas: event("click",
        // "home", null) logs "click: home, null", with null written as the word null.
        Log.i(TAG, values.joinToString(", ", "$name: "))
    }

    /**
     * Ignores context and returns the object itself, so instance calls and static calls reach the
     * same methods.
     */
    @JvmStatic fun getInstance(context: Context?): Analytics = this
    fun track(uuid: String?, data: JSONObject?) = event("track", uuid, data)
    fun onAppResume() = event("appResume")
    fun flush() = event("flush")

    @JvmStatic fun initialize() = event("initialize")
    @JvmStatic fun reportStartup() = event("startup")
    @JvmStatic fun log(message: Any?) = event("log", message)
    @JvmStatic fun logEvent(name: Any?) = event("event", name)
    @JvmStatic fun logEvent(name: Any?, value: Any?, extra: Any?) = event("event", name, value, extra)
    @JvmStatic fun logPageView(page: Any?) = event("pageView", page)
    @JvmStatic fun pageView(page: Any?) = event("pageView", page)
    @JvmStatic fun trackPageView(page: Any?) = event("pageView", page)
    /**
     * duration is logged last, after name and scene, though it is the first parameter:
     * logTimeEvent(1500, "video", "home") logs "time: video, home, 1500".
     */
    @JvmStatic fun logTimeEvent(duration: Long, name: Any?, scene: Any?) = event("time", name, scene, duration)
    @JvmStatic fun track(name: Any?) = event("track", name)
    @JvmStatic fun track(name: Any?, value: Any?) = event("track", name, value)
    @JvmStatic fun track(name: Any?, value: Any?, label: Any?) = event("track", name, value, label)
    @JvmStatic fun trackEvent(name: Any?) = event("event", name)
    @JvmStatic fun trackEvent(name: Any?, value: Any?, label: Any?) = event("event", name, value, label)
    @JvmStatic fun onEvent(name: Any?, value: Any?) = event("event", name, value)
    @JvmStatic fun report(name: Any?, value: Any?, label: Any?) = event("event", name, value, label)
    @JvmStatic fun reportEvent(name: Any?) = event("event", name)
    /**
     * The values are logged in parameter order: name, value, id, label.
     */
    @JvmStatic fun reportEvent(name: Any?, value: Any?, id: Any?, label: Any?) = event("event", name, value, id, label)
    @JvmStatic fun trackStart(page: Any?) = event("start", page)
    @JvmStatic fun trackShow(name: Any?) = event("show", name)
    @JvmStatic fun reportShow(name: Any?) = event("show", name)
    @JvmStatic fun logShow(page: Any?, name: Any?) = event("show", page, name)
    @JvmStatic fun trackImpression(name: Any?) = event("show", name)
    @JvmStatic fun trackClick(name: Any?) = event("click", name)
    @JvmStatic fun reportClick(name: Any?) = event("click", name)
    @JvmStatic fun reportClick(page: Any?, name: Any?, label: Any?) = event("click", page, name, label)
    @JvmStatic fun logClick(page: Any?, name: Any?, label: Any?) = event("click", page, name, label)
    @JvmStatic fun trackAdLoad(scene: Any?) = event("adLoad", scene)
    @JvmStatic fun trackAdShow(scene: Any?) = event("adShow", scene)
    @JvmStatic fun logAdShow(scene: Any?) = event("adShow", scene)
    @JvmStatic fun logAdClick(scene: Any?) = event("adClick", scene)
    @JvmStatic fun reportNotificationTag(tag: Any?) = event("notification", tag)
    @JvmStatic fun reportLoginCount(count: Any?) = event("loginCount", count)
    /**
     * Withdrawal codes are written to the device log as they are.
     */
    @JvmStatic fun recordWithdrawalCode(code: Any?) = event("withdrawal", code)
}
