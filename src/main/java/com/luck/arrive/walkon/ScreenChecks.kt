/*
 * Three Page checks gate a screen and each returns whether it is allowed. A denied check logs an
 * event. The page-index and total-duration checks also write a debug line made of the thread name,
 * the page's class name, the result and the WalkOnSettings value they checked.
 */
package com.luck.arrive.walkon

fun Page.checkProvider(): Boolean {
    // Asks the hub for the current provider and returns whether it is allowed.
    val allowed = providerHub(currentProvider()).isAllowed()
    if (!allowed) {
        EventLogger.log(Xv.a(""), Xv.a(""))
    }
    return allowed
}

fun Page.checkPageIndex(): Boolean {
    val allowed = Impulsion.isPageAllowed(this, WalkOnSettings.pageIndex)
    val simpleName = this.javaClass.simpleName
    // The tag is set just before the debug call that follows, on every call.
    Logger.tag(Xv.a(""))
    val threadName = "${Thread.currentThread().name}"
    val detail = Xv.a("") + allowed + Xv.a("") + WalkOnSettings.pageIndex
    Logger.debug(threadName + simpleName + Xv.a("") + detail)
    if (!allowed) {
        EventLogger.log(Xv.a(""), Xv.a(""))
    }
    return allowed
}

fun Page.checkTotalDuration(): Boolean {
    val allowed = Impulsion.isDurationAllowed(this, WalkOnSettings.totalDuration)
    val simpleName = this.javaClass.simpleName
    Logger.tag(Xv.a(""))
    val threadName = "${Thread.currentThread().name}"
    val detail = Xv.a("") + allowed + Xv.a("") + WalkOnSettings.totalDuration
    Logger.debug(threadName + simpleName + Xv.a("") + detail)
    if (!allowed) {
        EventLogger.log(Xv.a(""), Xv.a(""))
    }
    return allowed
}
