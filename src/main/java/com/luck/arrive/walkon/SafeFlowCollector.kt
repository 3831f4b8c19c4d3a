/*
 * A FlowCollector that forwards each value to another collector inside a fixed CoroutineContext.
 * threadContextElements is computed once and reused on every emit. withContextUndispatched enters
 * that context in place, without dispatching, before calling the wrapped collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

internal class SafeFlowCollector<T>(
    collector: FlowCollector<in T>,
    context: CoroutineContext
) : FlowCollector<T> {
    val context = context
    private val contextState = threadContextElements(context)
    private val collectBlock : suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T): Unit = withContextUndispatched(context, value, contextState, collectBlock)
}
