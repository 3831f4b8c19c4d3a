package com.luck.arrive.walkon

import kotlin.random.Random

/** The winners the shake screens' notice scrolls through: masked users in turn, each with a random amount won. */
object PhraseRotator {
    @JvmField
    val phrases = arrayOf("138****2071", "159****8836", "186****4410", "135****9527", "177****3068", "150****6192")
    private val amounts = arrayOf("0.3", "0.5", "1", "5", "10", "20")
    private var index = 0

    @JvmStatic
    fun nextPhrase(): String = phrases[index++ % phrases.size]

    @JvmStatic
    fun randomPhrase(): String = amounts[Random.nextInt(amounts.size)]
}
