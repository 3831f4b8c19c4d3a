/*
 * Context element interface that wraps continuations and releases wrapped ones. Its get and
 * minusKey accept both its own Key and polymorphic keys whose base key matches, so a subtype can
 * be looked up or removed through either kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

import kotlin.SinceKotlin
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@SinceKotlin("1.3")
@OptIn(ExperimentalStdlibApi::class)
public interface ContinuationTransformer : CoroutineContext.Element {


    /**
     * The key that defines *the* context element for this interface.
     */
    companion object Key : CoroutineContext.Key<ContinuationTransformer>

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    /**
     * A polymorphic key is accepted only if this element's key is its base key and tryCast
     * succeeds. Any other key must be the companion Key itself, compared by identity.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (key is AbstractCoroutineContextKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        } else {
            @Suppress("UNCHECKED_CAST")
            if (ContinuationTransformer === key) this as E else null
        }

    /**
     * Removing the element leaves an empty context. Any key that does not match returns the
     * element unchanged.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is AbstractCoroutineContextKey<*, *>) {
            if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else {
            if (ContinuationTransformer === key) EmptyCoroutineContext else this
        }

}
