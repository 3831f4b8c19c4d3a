/*
 * Returns a Collection for an Iterable. Sets come back unchanged, as do other Collections when
 * source is a Collection of fewer than two elements; the remaining cases branch on AS.a.
 */
package com.luck.arrive.walkon

fun <T> Iterable<T>.plusCollection(source: Iterable<T>): Collection<T> {
    if (this is Set<T>) {
        return this
    }

    if (this is Collection<T>) {
        return if (source is Collection<T> && source.size < 2) this else if (shouldCopyArrayList(this)) KS.U(this) else this
    }

    return if (AS.a) KS.U(this) else KS.V(this)
}

fun <T> shouldCopyArrayList(iterable: Collection<T>): Boolean {
    val jdk8 = AS.a
    return jdk8 && iterable.size > 2 && iterable is ArrayList<T>
}
