package com.luck.arrive.walkon

import android.app.Activity
import android.content.Context

/** The checks of a [ConfigEntry]: shown fewer times than its limit, and long enough after its last show. */
object ConfigValidator {
    @JvmStatic
    fun isValid(entry: ConfigEntry, count: Int): Boolean = entry.maxCount < 0 || count < entry.maxCount

    @JvmStatic
    fun isValidWith(entry: ConfigEntry, lastTime: Long): Boolean =
        System.currentTimeMillis() - lastTime >= entry.intervalMillis

    /** The config is the one registered for [key] and is switched on. */
    @JvmStatic
    fun isEnabled(config: CheckTaskConfig, key: String): Boolean = config.enabled && config.key == key
}

/** [ConfigValidator]'s checks as the screen pages call them. */
object Impulsion {
    @JvmStatic
    fun isPageAllowed(page: Page, count: Int): Boolean = ConfigValidator.isValid(page, count)

    @JvmStatic
    fun isDurationAllowed(page: Page, lastTime: Long): Boolean = ConfigValidator.isValidWith(page, lastTime)
}

/** A check task's rules over its own record in SettingsStore2 (see DeviceCheckTask.onShown). */
object ConfigRules {
    @JvmStatic
    fun checkInterval(config: CheckTaskConfig): Boolean = ConfigValidator.isValidWith(config, SettingsStore2.installTime)

    @JvmStatic
    fun checkCount(config: CheckTaskConfig): Boolean = ConfigValidator.isValid(config, SettingsStore2.updateCount)

    /** The task can show its dialog there: a live activity. */
    @JvmStatic
    fun checkContext(config: CheckTaskConfig, context: Context): Boolean =
        context is Activity && !context.isFinishing && !context.isDestroyed
}

/** A check task's remote config; no config server is reachable, so a task stays off until its config is switched on. */
class CheckTaskConfig(val key: String) : ConfigEntry() {
    var enabled: Boolean = false
}

/** The check tasks' configs, one per key. */
object ConfigBuilder {
    private val configs = HashMap<String, ConfigEntry>()

    @JvmStatic
    @Synchronized
    fun getConfig(key: String): ConfigEntry = configs.getOrPut(key) { CheckTaskConfig(key) }
}

/** The remote switch GuardChecks reads; off and not blocked until a config says otherwise. */
class SwitchConfig {
    var isEnabled: Boolean = false
    var isBlocked: Boolean = false

    companion object {
        @JvmStatic
        val instance = SwitchConfig()
    }
}

/** A screen page the scenes open: its limits, and the context it asks the [ProviderHub] of. */
open class Page(private val provider: Context) : ConfigEntry() {
    fun currentProvider(): Context = provider

    fun providerHub(context: Context): ProviderHub = ProviderHub.get(context)
}
