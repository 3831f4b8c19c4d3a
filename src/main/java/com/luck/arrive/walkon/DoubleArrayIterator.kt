/*
 * Iterates a DoubleArray by position, advancing a public index that hasNext compares against the
 * array size.
 */
package com.luck.arrive.walkon

import java.util.NoSuchElementException

internal class DoubleArrayIterator(
    val values: DoubleArray
) : DoubleIterator() {
    var index = 0

    override fun nextDouble(): Double {
        try {
            return values[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the failed increment so index stays at the array size, then reports
            // exhaustion as NoSuchElementException.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < values.size
    }
}
