/*
 * Forwards each call to Analytics.event with a fixed event type first; getInstance returns the
 * object itself, so instance and static calls reach the same methods.
 */
package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object EventTracker {
    @JvmStatic fun getInstance(): EventTracker = this
    @JvmStatic fun onEvent(name: Any?) = Analytics.event("event", name)
    @JvmStatic fun onEvent(name: Any?, value: Any?) = Analytics.event("event", name, value)
    @JvmStatic fun onPageView(page: Any?) = Analytics.event("pageView", page)

    @JvmStatic @JvmOverloads
    fun track(name: Any?, page: Any? = null, clickName: Any? = null, extra: Any? = null) =
        Analytics.event("track", name, page, clickName, extra)
}
