/*
 * Ties a producer coroutine to its channel by closing the channel when the coroutine ends. Normal
 * completion closes the channel cleanly, and cancellation closes it with the cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope

/**
 * Coroutine bound to a channel: the channel is closed when the coroutine completes or is cancelled.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal class ChannelCoroutine<E>(context: CoroutineContext, channel: Channel<E>) : kotlinx.coroutines.channels.ChannelCoroutine<E>(context, channel, true, true), ProducerScope<E> {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If close returns false, the channel was already closed. The cause is then reported to
        // the context's exception handler, unless it was already handled.
        if (!_channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override val isActive: Boolean
        get() = super.isActive
}
