/*
 * Mirrors Kotlin Result internals: throwOnFailure rethrows a Failure's stored exception, and
 * createFailure wraps a throwable as one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

/**
 * Result 相关扩展函数
 */
object ResultHelper {

    @PublishedApi
    @SinceKotlin("1.3")
    internal fun throwOnFailure(value: Any?): Unit {
        if (value is Result.Failure) {
            throw value.exception
        }
    }

    @PublishedApi
    @SinceKotlin("1.3")
    internal fun createFailure(exception: Throwable): Any = Result.Failure(exception)
}
