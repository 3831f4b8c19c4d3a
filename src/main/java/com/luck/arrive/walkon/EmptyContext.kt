/*
 * A CoroutineContext holding no elements: get finds nothing, fold returns the initial value, plus
 * yields the other context, and minusKey returns this object itself.
 */
package com.luck.arrive.walkon

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
object EmptyContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0
    /**
     * Returning the singleton here means deserializing still yields one instance.
     */
    private fun readResolve(): Any = EmptyContext

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
