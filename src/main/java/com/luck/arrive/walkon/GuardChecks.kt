/*
 * Three guard checks that each return a Boolean and report an event through ReportAnalytics when
 * the check fails. isSwitchOn needs SwitchConfig enabled and not blocked. The other two run
 * ConfigValidator against a SettingsStore2 value, and first write the thread name, class name,
 * result and that value through LogHelper.
 */
package com.luck.arrive.walkon

/**
 *  开关检查
 */
fun isSwitchOn(walkOnPlaceholder: WalkOnPlaceholder): Boolean {
    // Both flags come from SwitchConfig.instance, so enabled but blocked still gives false.
    val status = SwitchConfig.instance.isEnabled && !SwitchConfig.instance.isBlocked
    if (!status) ReportAnalytics.logReportEvent(Xv.a(""), Xv.a(""))
    return status
}

/**
 *  当前数据是否正常
 */
fun checkAndLogDefault(walkOnPlaceholder: WalkOnPlaceholder): Boolean {
    val judgment = ConfigValidator.isValid(walkOnPlaceholder, SettingsStore2.retryCount)
    val className = walkOnPlaceholder::class.java.simpleName
    LogHelper.setTag(Xv.a(""))
    LogHelper
        .log("[${Thread.currentThread().name}]" + "[$className" + Xv.a("") + Xv.a("") + judgment + Xv.a("") + SettingsStore2.retryCount)
    if (judgment.not()) ReportAnalytics.logReportEvent(Xv.a(""), Xv.a(""))
    return judgment
}

/**
 *  秒数
 */
fun checkAndLogSecond(walkOnPlaceholder: WalkOnPlaceholder): Boolean {
    val valid = ConfigValidator.isValidWith(walkOnPlaceholder, SettingsStore2.cacheExpiry)
    val className = walkOnPlaceholder::class.java.simpleName
    LogHelper.setTag(Xv.a(""))
    LogHelper
        .log("[${Thread.currentThread().name}]" + "[$className" + Xv.a("") + Xv.a("") + valid + Xv.a("") + SettingsStore2.cacheExpiry)
    if (valid.not()) ReportAnalytics.logReportEvent(Xv.a(""), Xv.a(""))
    return valid
}
