/*
 * Reply header of a code, message text and serverTime, all val, so fixed after construction.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 返回体
 */
data class ResponseMessage(
        val code: Int,
        val messageInfo: String,
        val serverTime: Long
){
    /**
     * Joins code, messageInfo and serverTime in that order between decoder pieces, ending with
     * ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + code + StringDecoder.decode("") + messageInfo + StringDecoder.decode("") + serverTime + ")"
    }
}
