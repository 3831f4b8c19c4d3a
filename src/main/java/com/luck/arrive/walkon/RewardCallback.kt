package com.luck.arrive.walkon

/** The outcome of a reward prompt: rewarded, or turned down. */
interface RewardCallback : RedPacketListener {
    fun onReward()
    override fun onCancel()
}
