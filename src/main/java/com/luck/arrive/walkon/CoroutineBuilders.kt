package com.luck.arrive.walkon

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Starts a new coroutine running [block] with this scope's context merged with [context]
 * and returns its [Job].
 */
fun CoroutineScope.launchCoroutine(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job {
    val newContext = newCoroutineContext(this, context)
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block)
    else
        StandaloneCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Calls the specified suspending block with a given [context], suspends until it completes, and returns
 * the result.
 */
suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = newCoroutineContext(oldContext, context)
        ensureActive(newContext)
        // the context did not change: run the block in place
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            return@suspendCoroutineUninterceptedOrReturn startUndispatchedOrReturn(coroutine, coroutine, block)
        }
        // same interceptor: run undispatched with the new context's thread state
        if (newContext[ContinuationTransformer.Key] == oldContext[ContinuationTransformer.Key]) {
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            val result = updateThreadContext(newContext, null)
            try {
                return@suspendCoroutineUninterceptedOrReturn startUndispatchedOrReturn(coroutine, coroutine, block)
            } finally {
                restoreThreadContext(newContext, result)
            }
        }
        // different interceptor: dispatch the block
        val coroutine = DispatchedCoroutine(newContext, uCont)
        startCancellable(block, coroutine, coroutine)
        coroutine.getResult()
    }
