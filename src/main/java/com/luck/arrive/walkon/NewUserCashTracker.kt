package com.luck.arrive.walkon

/** Reports the new-user cash plan through [Analytics]. */
object NewUserCashTracker {
    @JvmStatic fun onDaysSelected() = Analytics.event("newUserCashDays")
}
