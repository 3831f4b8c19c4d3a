/*
 * Abstract handler that is itself a (Throwable) -> Unit function and adds an onError hook taking a
 * nullable cause.
 */
package com.luck.arrive.walkon

abstract class ThrowableHandler : (Throwable) -> Unit {

    abstract fun onError(cause: Throwable?)
}
