/*
 * Iterates a byte array in order and throws NoSuchElementException once it is exhausted.
 */
package com.luck.arrive.walkon

import java.util.NoSuchElementException

class ByteArrayIterator(val array: ByteArray) : ByteIterator() {
    private var index = 0
    override fun nextByte(): Byte {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment keeps index equal to the size, so hasNext stays false and
            // later calls throw again.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean = index < array.size
}
