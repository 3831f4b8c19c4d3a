/*
 * Iterates a FloatArray by position.
 */
package com.luck.arrive.walkon

import java.util.NoSuchElementException

class FloatArrayIterator(val array: FloatArray) : FloatIterator() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun nextFloat(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // This restores index to its value before the failed read, then the error is rethrown
            // as NoSuchElementException.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
