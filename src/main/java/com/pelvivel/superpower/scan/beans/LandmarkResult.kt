/*
 * Pairs a Landmark with a Long log_id.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 景点识别结果
 */
data class LandmarkResult (
    var result: Landmark,
    var log_id: Long
){
    /**
     * Embeds the Landmark's own toString text, then log_id after another decoder piece, ending
     * with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + result + StringDecoder.decode("") + log_id + ")"
    }
}
