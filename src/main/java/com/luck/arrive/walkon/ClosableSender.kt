/*
 * Abstract sender base that reports the shared EMPTY state, has no undelivered-element handler by
 * default, and leaves closing to subclasses.
 */
package com.luck.arrive.walkon

internal abstract class ClosableSender<E> : AbstractSender(), SenderInterface<E> {

    override val emptyState: EmptyState get() = EmptyStates.EMPTY
    open fun getUndeliveredHandler(element: E): ((Throwable) -> Unit)? = null
    abstract fun closeWith(closeInfo: CloseInfo<*>)
}
