/*
 * Shared entry with score and name as strings plus a read-only baike_info.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 公共结果类
 */
data class Result(
    var score: String,
    var name: String,
    val baike_info: BaiKeInfo
){
    /**
     * Appends baike_info through its own toString; score stays text, so no number formatting
     * applies.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + score + StringDecoder.decode("") + name + StringDecoder.decode("") + baike_info + ")"
    }
}
