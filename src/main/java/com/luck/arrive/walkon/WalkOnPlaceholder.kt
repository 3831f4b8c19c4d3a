/*
 * Declares a ConfigEntry subclass that adds no members of its own.
 */
package com.luck.arrive.walkon

class WalkOnPlaceholder : ConfigEntry()
