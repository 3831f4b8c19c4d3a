package com.luck.arrive.walkon

// Other names the screens open the red-packet dialogs with: the type and amount of RedPacketConfig.

object PrizeRandom {
    @JvmStatic
    fun nextInt(): Int = RedPacketConfig.getDefault()
}

object PrizeHelper {
    @JvmStatic
    fun nextRewardCount(): Int = RedPacketConfig.getDefault()
}

object SequenceHelper {
    @JvmStatic
    fun next(amount: Int): Long = RedPacketConfig.rewardAmount(amount)
}

object TimeHelper {
    @JvmStatic
    fun elapsed(amount: Int): Long = RedPacketConfig.rewardAmount(amount)
}
