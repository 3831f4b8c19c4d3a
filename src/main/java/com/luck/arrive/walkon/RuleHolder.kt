package com.luck.arrive.walkon

/** The pop-up screens' countdown rules, one per key, with CountDownRule's defaults (no rule server is reachable). */
object RuleHolder {
    private val rules = HashMap<String, SportRewardConfig>()

    @JvmStatic
    @Synchronized
    fun getRule(key: String): CountDownRule = rules.getOrPut(key) { SportRewardConfig() }
}
