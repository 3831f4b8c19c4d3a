package com.luck.arrive.walkon

/** A name for [Analytics]' event reporting. */
object StatUtils {
    @JvmStatic fun onPageStart(page: Any?, name: Any?) = Analytics.event("pageStart", page, name)
    @JvmStatic fun onPageEnd(name: Any?, page: Any?) = Analytics.event("pageEnd", name, page)
    @JvmStatic fun with(source: Any?): StatUtils = this
    fun report(name: Any?, value: Any?) = Analytics.event("event", name, value)
}
