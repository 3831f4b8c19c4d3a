package com.luck.arrive.walkon

/** A pair of texts (a life tip: title and description). */
typealias RR<A, B> = Pair<A, B>

