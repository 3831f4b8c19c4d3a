package com.luck.arrive.walkon

/** A screen part that handles the back key itself: back() says whether it did. */
interface BackHandler {
    fun back(): Boolean
}
