package com.luck.arrive.walkon

/**
 * Base of the config entries that ConfigValidator checks: how often a thing may show ([maxCount], -1 for no limit)
 * and how long after its last show it may show again ([intervalMillis]).
 */
open class ConfigEntry {
    var maxCount: Int = -1
    var intervalMillis: Long = 0L
}
