package com.luck.arrive.walkon

internal interface ActiveHandle {

    public fun isActive(): Boolean

    public val parentHandle: ParentHandle?
}
