package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object StatsReporter {
    @JvmStatic fun reportScreen(page: Any?) = Analytics.event("pageView", page)
    @JvmStatic fun trackView(page: Any?) = Analytics.event("pageView", page)
    @JvmStatic fun track(name: Any?, value: Any?) = Analytics.event("track", name, value)

    @JvmStatic @JvmOverloads
    fun report(page: Any?, event: Any? = null, element: Any? = null, value: Any? = null, answerCard: Any? = null) =
        Analytics.event("event", page, event, element, value, answerCard)

    /** The event id reported for a scan type. */
    @JvmStatic fun toEventId(type: Int): String = type.toString()
}
