package com.luck.arrive.walkon

/**
 * The user's cash: its total (1/10000 yuan) and a pay-out the app's server grants, asked as a red packet's reward is;
 * and the new-user cash plan's tasks ([CashRepository]): a watched video counts towards the day's running task, a claim adds its reward.
 */
object CashManager {
    @JvmStatic
    fun getTotalCash(): Long = SessionStore.getCurrent()

    @JvmStatic
    fun payOut(onSuccess: (RewardRequester.Award) -> Unit, onFailure: () -> Unit) =
        RewardRequester.request(onSuccess) { onFailure() }

    /** Whether the day's videos are all watched. */
    @JvmStatic fun isReady(position: Int): Boolean =
        CashRepository.day(position)?.items()?.none { it.state() == 0 || it.state() == 1 } ?: false

    @JvmStatic fun onAdRewarded(position: Int) {
        CashRepository.day(position)?.items()?.firstOrNull { it.state() == 1 }?.watched()
        CashRepository.publish()
    }

    /** After a claim: once every task of the day is claimed, the next day's tasks start. */
    @JvmStatic fun startTask(position: Int, slot: Int, item: CashItem) {
        if (CashRepository.day(position)?.items()?.all { it.state() == 3 } == true) {
            CashRepository.day(position + 1)?.items()?.forEach { if (it.state() == 0) it.setState(1) }
        }
        CashRepository.publish()
    }

    @JvmStatic fun updateProgress(reward: Int) = CashRepository.addClaimed(reward)
}
