@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

/** The outcome of a request in a box: the value, or the failure ResultHelper.createFailure made (as kotlin.Result). */
class RequestResult<out T> private constructor(private val value: Any?) {

    fun unbox(): Any? = value

    companion object {
        fun create(value: Any?): Any? = value

        fun box(value: Any?): RequestResult<Nothing> = RequestResult(value)

        fun isSuccess(value: Any?): Boolean = value !is Result.Failure

        fun exceptionOrNull(value: Any?): Throwable? = (value as? Result.Failure)?.exception
    }
}
