package com.luck.arrive.walkon

internal class SafeFlowCollector<T>(
    collector: IY<in T>,
    context: wT
) : IY<T> {
    val context = context
    private val contextState = f00.b(context)
    private val collectBlock : suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T): Unit = jZ.b(context, value, contextState, collectBlock)
}
