package com.luck.arrive.walkon

/** A three-argument function, as the ViewBinding inflaters are handed to the base dialog and adapter. */
typealias TriFunction<A, B, C, R> = (A, B, C) -> R
