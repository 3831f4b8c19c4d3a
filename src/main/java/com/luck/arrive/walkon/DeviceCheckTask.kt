/*
 * A check task that is eligible only when its decoded config is enabled, passes the interval and
 * count rules, and then passes the context check. Each showing increments the shared update
 * counter and records the current wall-clock time.
 */
package com.luck.arrive.walkon

class DeviceCheckTask : BaseCheckTask() {

    override fun isEligible(): Boolean {
        val config = ConfigBuilder.getConfig(StringDecoder.decode("")) as CheckTaskConfig
        if (ConfigValidator.isEnabled(config, StringDecoder.decode("")) && ConfigRules.checkInterval(config) && ConfigRules.checkCount(config)) {
            if (ConfigRules.checkContext(config, context)) {
                return true
            }
        }
        return false
    }

    override val title: String
        get() = StringDecoder.decode("")

    override val subtitle: String
        get() = StringDecoder.decode("")

    override val positiveText: String
        get() = StringDecoder.decode("")

    override val negativeText: String
        get() = StringDecoder.decode("")

    override val tip: String
        get() = StringDecoder.decode("")

    /**
     * The base handling runs first; then updateCount is bumped and installTime is set to
     * System.currentTimeMillis().
     */
    override fun onShown() {
        super.onShown()
        SettingsStore2.updateCount++
        SettingsStore2.installTime = System.currentTimeMillis()
    }
}
