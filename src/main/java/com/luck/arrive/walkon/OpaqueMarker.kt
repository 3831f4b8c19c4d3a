/*
 * Declares an empty internal marker interface that has no members to implement.
 */
package com.luck.arrive.walkon

internal interface OpaqueMarker
