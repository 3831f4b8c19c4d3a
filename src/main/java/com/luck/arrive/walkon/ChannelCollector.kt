package com.luck.arrive.walkon

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that sends every emitted value to [channel].
 */
@InternalCoroutinesApi
class ChannelCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        channel.send(value)
    }

}
