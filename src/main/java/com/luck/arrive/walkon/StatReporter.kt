package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object StatReporter {
    fun reportSplashStart(from: Any?) = Analytics.event("splashStart", from)
}
