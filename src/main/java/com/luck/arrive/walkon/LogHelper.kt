/*
 * setTag goes to AppLog.tag, while log, debug and info all go to AppLog.log alike.
 */
package com.luck.arrive.walkon

/** A name for [AppLog]. */
object LogHelper {
    @JvmStatic fun setTag(tag: String?) = AppLog.tag(tag)
    @JvmStatic fun log(message: Any?) = AppLog.log(message)

    object Logger {
        @JvmStatic fun debug(message: Any?) = AppLog.log(message)
        @JvmStatic fun info(message: Any?) = AppLog.log(message)
    }
}
