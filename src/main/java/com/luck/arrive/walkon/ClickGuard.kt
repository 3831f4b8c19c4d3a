/*
 * Rejects a repeat click on the same view id within 500 ms of the last accepted click. One shared
 * record serves all views.
 */
package com.luck.arrive.walkon

import android.os.SystemClock
import android.view.View

/** Drops a second click on the same view within [INTERVAL_MS]. */
object ClickGuard {
    const val INTERVAL_MS = 500L
    private var lastClickTime = 0L
    private var lastViewId = View.NO_ID

    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val id = view?.id ?: View.NO_ID
        // Clicks at 1000 and 1300 ms: the second is dropped and leaves the timestamp unchanged, so
        // a third click at 1600 ms passes. The zero check lets the first click after reset pass.
        if (id == lastViewId && lastClickTime != 0L && now - lastClickTime < INTERVAL_MS) return true
        lastClickTime = now
        lastViewId = id
        return false
    }

    @JvmStatic
    fun reset() {
        lastClickTime = 0L
        lastViewId = View.NO_ID
    }
}

/** `ClickUtils` = [ClickGuard]. */
object ClickUtils {
    @JvmStatic
    fun isFastClick(view: View?): Boolean = ClickGuard.isFastClick(view)

    @JvmStatic
    fun reset() = ClickGuard.reset()
}
