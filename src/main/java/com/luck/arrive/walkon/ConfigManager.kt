package com.luck.arrive.walkon

/** Another name for RuleHolder. */
object ConfigManager {
    @JvmStatic
    fun getConfig(key: String): CountDownRule = RuleHolder.getRule(key)
}
