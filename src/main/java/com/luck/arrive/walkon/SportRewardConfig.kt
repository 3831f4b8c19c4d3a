package com.luck.arrive.walkon

/** The countdown rule as the sport-reward screen reads it. */
class SportRewardConfig : CountDownRule() {
    fun countDownSeconds(): Int = countDown
}
