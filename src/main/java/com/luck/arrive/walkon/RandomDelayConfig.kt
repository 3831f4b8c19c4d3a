package com.luck.arrive.walkon

import kotlin.random.Random

/** Random figures for the device-status screen. */
class RandomDelayConfig private constructor() {
    /** A CPU usage ratio between 0.3 and 0.7. */
    fun randomRatio(): Double = 0.3 + Random.nextDouble() * 0.4

    companion object {
        private val instance = RandomDelayConfig()

        @JvmStatic
        fun getInstance(): RandomDelayConfig = instance
    }
}
