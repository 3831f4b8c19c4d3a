package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object ScanReporter {
    @JvmStatic @JvmOverloads
    fun report(name: Any?, page: Any?, action: Any? = null, extra: Any? = null, errType: Any? = null) =
        Analytics.event("scan", name, page, action, extra, errType)

    /** The page name reported for a scan type. */
    @JvmStatic fun pageName(type: Int): String = type.toString()
}
