package com.luck.arrive.walkon

/** Reports a screen view through [Analytics]. */
object ScreenTracker {
    @JvmStatic fun track(screen: Any) = Analytics.event("pageView", screen.javaClass.simpleName)
}
