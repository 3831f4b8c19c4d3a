/*
 * Pairs a RedWine with a Long log_id, in the same shape as LandmarkResult.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 葡萄酒结果类
 */
data class RedWineResult (
        var result: RedWine,
        var log_id: Long
){
    /**
     * Embeds RedWine's own toString text, then log_id and ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + result + StringDecoder.decode("") + log_id + ")"
    }
}
