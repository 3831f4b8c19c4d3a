package com.luck.arrive.walkon

/** Reports cash events through [Analytics]. */
object CashTracker {
    @JvmStatic fun trackRedeem() = Analytics.event("redeem")
}
