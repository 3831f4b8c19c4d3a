/*
 * Declares an abstract source of a Long current-millis value that subclasses must supply.
 */
package com.luck.arrive.walkon

abstract class LongProvider {
    abstract fun getCurrentMillis(): Long
}
