package com.luck.arrive.walkon

import java.io.Serializable

@SinceKotlin("1.3")
object EmptyContext : wT, Serializable {
    private const val serialVersionUID: Long = 0
    private fun readResolve(): Any = EmptyContext

    override fun <E : wT.b> get(key: wT.c<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, wT.b) -> R): R = initial
    override fun plus(context: wT): wT = context
    override fun minusKey(key: wT.c<*>): wT = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
