package com.luck.arrive.walkon

import java.util.NoSuchElementException

class FloatArrayIterator(val array: FloatArray) : QS() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun a(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
