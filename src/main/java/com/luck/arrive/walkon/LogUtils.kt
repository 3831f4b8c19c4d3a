/*
 * tag goes to AppLog.tag, and d and log both go to AppLog.log.
 */
package com.luck.arrive.walkon

/** A name for [AppLog]. */
object LogUtils {
    @JvmStatic fun tag(tag: String?) = AppLog.tag(tag)
    @JvmStatic fun d(message: Any?) = AppLog.log(message)
    @JvmStatic fun log(message: Any?) = AppLog.log(message)
}
