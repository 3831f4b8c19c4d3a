package com.luck.arrive.walkon

/** The user's cash: its total (1/10000 yuan) and a pay-out the app's server grants, asked as a red packet's reward is. */
object CashManager {
    @JvmStatic
    fun getTotalCash(): Long = SessionStore.getCurrent()

    @JvmStatic
    fun payOut(onSuccess: (RewardRequester.Award) -> Unit, onFailure: () -> Unit) =
        RewardRequester.request(onSuccess) { onFailure() }
}
