/*
 * Declares an internal contract exposing an activity check and an optional parent ChildHandle.
 */
package com.luck.arrive.walkon

@Suppress("DEPRECATION_ERROR")
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal interface ActiveHandle {

    public fun isActive(): Boolean

    public val parentHandle: kotlinx.coroutines.ChildHandle?
}
