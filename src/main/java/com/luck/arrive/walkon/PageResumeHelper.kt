package com.luck.arrive.walkon

/** Reports a page view through [Analytics] when a page comes back to the front. */
object PageResumeHelper {
    @JvmStatic fun onResume(page: Any) = Analytics.event("pageView", page.javaClass.simpleName)
}
