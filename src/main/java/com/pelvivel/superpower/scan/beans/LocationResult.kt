/*
 * Describes a rectangle by top, left, width and height integers, with no range checks on any of
 * them.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 位置
 */
data class LocationResult (
        var top: Int,
        var left: Int,
        var width: Int,
        var height: Int
){
    /**
     * Joins the four values in declared order, each after a decoder piece, ending with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + top + StringDecoder.decode("") + left + StringDecoder.decode("") + width + StringDecoder.decode("") + height + ")"
    }
}
