package com.luck.arrive.walkon

/** Reports raffle events through [Analytics]. */
object RaffleTracker {
    @JvmStatic fun onReset() = Analytics.event("raffleReset")
}
