package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object ReportAnalytics {
    @JvmStatic fun logReportEvent(name: Any?, value: Any?) = Analytics.event("event", name, value)
}
