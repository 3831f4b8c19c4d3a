package com.luck.arrive.walkon

import java.util.concurrent.atomic.AtomicInteger

/** Numbers the threads that [RepeaterThreadFactory] makes. */
object ThreadCounter {
    private val count = AtomicInteger()

    @JvmStatic
    fun get(): AtomicInteger = count
}
