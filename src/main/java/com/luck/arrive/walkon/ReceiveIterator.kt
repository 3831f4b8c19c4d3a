package com.luck.arrive.walkon

import java.util.concurrent.CancellationException

interface ReceiveIterator<out E> {
    fun cancel(cause: CancellationException?)
    suspend fun receiveResult(): lY<E>
}
