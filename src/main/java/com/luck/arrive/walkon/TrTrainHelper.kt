package com.luck.arrive.walkon

/** The red-packet train on the home tab: today's progress (reset each day with the other daily counters) out of its length. */
object TrTrainHelper {
    private const val MAX = 8

    @JvmStatic
    fun getMax(): Int = MAX

    @JvmStatic
    fun getCurrent(): Int = AppConfigStore.getInstance().getTrainCount()
}
