package com.luck.arrive.walkon

/** The countdown before a pop-up screen can be closed, in seconds; -1 shows none. */
open class CountDownRule {
    var countDown: Int = 3
}
