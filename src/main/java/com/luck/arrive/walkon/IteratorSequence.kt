/*
 * An Iterable that builds a fresh iterator from the factory on each call and pairs each element
 * with its index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

/**
 * 将迭代器元素包装为 SequenceItem 的 Iterable
 */
class IteratorSequence<T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
