/*
 * Concrete ConfigEntry that adds nothing to its parent.
 */
package com.luck.arrive.walkon

class DefaultConfigEntry : ConfigEntry()
