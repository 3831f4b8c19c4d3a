package com.luck.arrive.walkon

/** A pair of texts (a life tip: title and description). */
typealias RR<A, B> = Pair<A, B>

/** The items of an array as a list. */
fun <T> c(items: Array<T>): List<T> = items.toList()

