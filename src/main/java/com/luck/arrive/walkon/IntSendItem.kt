/*
 * Int-typed SendItem built from zero values and null, reachable only through a protected
 * constructor.
 */
package com.luck.arrive.walkon

internal class IntSendItem protected constructor() : SendItem<Int>(0, 0, null), SendInterface<Int> {

    fun offer(item: Int): Boolean {
        throw NullPointerException()
    }
}
