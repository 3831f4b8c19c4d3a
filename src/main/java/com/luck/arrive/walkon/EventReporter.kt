package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object EventReporter {
    @JvmStatic fun reportEvent(name: Any?, value: Any?) = Analytics.event("event", name, value)
    @JvmStatic fun reportEvent(name: Any?, value: Any?, label: Any?) = Analytics.event("event", name, value, label)

    @JvmStatic @JvmOverloads
    fun report(name: Any?, page: Any?, action: Any? = null, extra: Any? = null) = Analytics.event("event", name, page, action, extra)

    /** The page name reported for a scan type. */
    @JvmStatic fun getPageFrom(type: Int): String = type.toString()
}
