package com.luck.arrive.walkon

/** The red-packet type and amount the red-packet dialogs are opened with. */
object RedPacketConfig {
    @JvmStatic fun get(): Int = RedPkgType.RED_PKG.code
    @JvmStatic fun getDefault(): Int = get()
    @JvmStatic fun rewardCount(index: Int): Int = get()
    @JvmStatic fun rewardAmount(amount: Int): Long = amount.toLong()
    /** The right answers the quiz's static red packet asks for. */
    @JvmStatic fun getTitleCount(): Int = GameProgress.staticTarget
}
