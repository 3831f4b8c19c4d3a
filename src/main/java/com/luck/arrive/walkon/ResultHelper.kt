package com.luck.arrive.walkon

/**
 * Result 相关扩展函数
 */
object ResultHelper {

    @PublishedApi
    @SinceKotlin("1.3")
    internal fun throwOnFailure(o: Any?): Unit {
        if (o is Outcome.FailureWrapper) {
            throw o.exception
        }
    }

    @PublishedApi
    @SinceKotlin("1.3")
    internal fun createFailure(exception: Throwable): Any = Outcome.FailureWrapper(exception)
}
