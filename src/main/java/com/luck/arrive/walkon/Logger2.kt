package com.luck.arrive.walkon

import android.util.Log

/** Logs under a given tag; its events go to [Analytics]. */
object Logger2 {
    @JvmStatic fun log(tag: String?, message: Any?) { Log.d(tag, message.toString()) }
    @JvmStatic fun logEvent(name: Any?, value: Any?) = Analytics.event("event", name, value)
}
