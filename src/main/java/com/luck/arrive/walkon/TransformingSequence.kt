/*
 * Lazily maps a sequence: the transformer runs on each element only when next is called, and each
 * iterator call starts a new source iterator.
 */
package com.luck.arrive.walkon

/**
 * Sequence 映射变换类
 */
class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val sourceIterator = sequence.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()

        override fun next(): R = transformer(sourceIterator.next())
    }
}
