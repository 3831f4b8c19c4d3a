/*
 * tag goes to AppLog.tag, and debug and log both go to AppLog.log.
 */
package com.luck.arrive.walkon

/** A name for [AppLog]. */
object Logger {
    @JvmStatic fun tag(tag: String?) = AppLog.tag(tag)
    @JvmStatic fun debug(message: Any?) = AppLog.log(message)
    @JvmStatic fun log(message: Any?) = AppLog.log(message)
}
