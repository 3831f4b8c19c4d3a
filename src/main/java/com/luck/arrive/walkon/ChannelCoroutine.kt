package com.luck.arrive.walkon

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine bound to a channel: the channel is closed when the coroutine completes or is cancelled.
 */
internal class ChannelCoroutine<E>(context: CoroutineContext, channel: Channel<E>) : ChannelCoroutineBase<E>(context, channel, true, true), MutableChannel<E> {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!_channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override val isActive: Boolean
        get() = super.isActive
}
