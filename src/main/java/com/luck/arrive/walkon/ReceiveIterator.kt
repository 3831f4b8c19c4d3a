/*
 * Receives values wrapped in ChannelResult by suspending, and can be cancelled with an optional
 * cause.
 */
package com.luck.arrive.walkon

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelResult

interface ReceiveIterator<out E> {
    fun cancel(cause: CancellationException?)
    suspend fun receiveResult(): ChannelResult<E>
}
