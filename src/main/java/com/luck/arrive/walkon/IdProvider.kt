package com.luck.arrive.walkon

/** Keeps the advertising id the ad host reports, and reports lines and pages through [Analytics]. */
object IdProvider {
    private var oaid = ""

    @JvmStatic fun get(): IdProvider = this
    @JvmStatic fun getInstance(): IdProvider = this

    fun getOaid(): String = oaid

    fun setId(id: String?) {
        oaid = id ?: ""
    }

    fun report(message: Any?) = Analytics.event("report", message)
    fun setPageFrom(page: Any?) = Analytics.event("pageFrom", page)
    fun recordPage(page: Any?) = Analytics.event("pageView", page)
}
