/*
 * Abstract dispatcher that can be closed. Its polymorphic Key finds it in a context under the
 * dispatcher key, but only when the element found is a CloseableContextElement.
 */
package com.luck.arrive.walkon

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class CloseableContextElement constructor() : CoroutineDispatcher(), Closeable {
    /**
     * Key for [CloseableContextElement] instance in the coroutine context.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableContextElement>(CoroutineDispatcher.Key, { element ->
        element as? CloseableContextElement
    })

}
