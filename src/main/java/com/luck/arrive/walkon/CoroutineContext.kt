/*
 * Models a keyed set of context elements, where a single Element is a context holding only itself.
 * ContextDefaults.plusContext merges two contexts by folding the right-hand elements into the left
 * one. Each added element replaces any existing element with the same key. An element found under
 * InterceptorKeys.Key is moved to the outermost CombinedContext.
 */
package com.luck.arrive.walkon

import kotlin.SinceKotlin

@SinceKotlin("1.3")
interface CoroutineContext {

    operator fun <E: Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    fun minusKey(key: Key<*>): CoroutineContext
    fun plus(context: CoroutineContext): CoroutineContext = ContextDefaults.plusContext(this, context)


    interface Key<E : Element>

    interface Element : CoroutineContext {
        val key: Key<*>
        // Returns this element, cast to the requested type, only when the keys match; any other
        // key gives null.
        override operator fun <E: Element> get(key: Key<E>): E? = key.let{self->
            @Suppress("UNCHECKED_CAST")
            if (this.key == self) this as E else null
        }

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        // Removing this element's own key yields EmptyContext; any other key leaves the element
        // unchanged.
        override fun minusKey(key: Key<*>): CoroutineContext = key.let{self->
            if (this.key == self) EmptyContext else this
        }


        override fun plus(context: CoroutineContext): CoroutineContext = ContextDefaults.plusContext(this, context)
    }


    object ContextDefaults {
        fun plusContext(t: CoroutineContext, context: CoroutineContext): CoroutineContext {
            // Adding EmptyContext returns the left context as is, without folding.
            return if (context !== EmptyContext) {
                return context.fold(t) { acc, element ->

                    val self = acc.minusKey(element.key)
                    // If the new element replaced everything accumulated so far, the element alone
                    // is the result.
                    if (self === EmptyContext) {
                        return@fold element as CoroutineContext
                    }
                    // 拦截器元素始终放在组合上下文的最后
                    val interceptor = self.get(InterceptorKeys.Key)
                    if (interceptor == null) CombinedContext(self, element)
                    else self.minusKey(InterceptorKeys.Key).let { left ->
                        if (left === EmptyContext) CombinedContext(element, interceptor)
                        else CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            } else t
        }
    }

}
