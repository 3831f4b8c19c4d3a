package com.luck.arrive.walkon

import android.util.Log

/** The app's debug log: messages go to the local log under the tag last set. Logger, LogUtils, LogHelper hand on to it. */
object AppLog {
    private var current = "AppLog"

    @JvmStatic fun tag(tag: String?) {
        if (!tag.isNullOrEmpty()) current = tag
    }

    @JvmStatic fun setTag(tag: String?) = tag(tag)
    @JvmStatic fun log(message: Any?) { Log.d(current, message.toString()) }
    @JvmStatic fun print(message: Any?) = log(message)
}
