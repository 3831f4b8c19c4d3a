/*
 * Several names for reporting to Analytics: each forwards to Analytics.event with a fixed event
 * type, then its own arguments.
 */
package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object EventLogger {
    @JvmStatic fun log(vararg values: Any?) = Analytics.event("log", *values)
    @JvmStatic fun logEvent(name: Any?, value: Any?) = Analytics.event("event", name, value)
    /**
     * These three, like logScreen, send the same pageView event, so a report cannot tell them
     * apart.
     */
    @JvmStatic fun logPageView(page: Any?) = Analytics.event("pageView", page)
    @JvmStatic fun logPageShow(page: Any?) = Analytics.event("pageView", page)
    @JvmStatic fun logPageEvent(page: Any?) = Analytics.event("pageView", page)
    @JvmStatic fun logScreen(page: Any?, name: Any?) = Analytics.event("pageView", page, name)
    @JvmStatic fun logShow(name: Any?) = Analytics.event("show", name)
    @JvmStatic fun logClick(page: Any?, name: Any?) = Analytics.event("click", page, name)
    @JvmStatic fun logSwitch(name: Any?, on: Boolean) = Analytics.event("switch", name, on)
    /**
     * The event goes before the value, the reverse of the parameters, to match logEvent's layout.
     */
    @JvmStatic fun report(value: Any?, event: Any?) = Analytics.event("event", event, value)
}
