package com.luck.arrive.walkon

/** Base of the config entries that ConfigValidator checks. */
open class ConfigEntry
