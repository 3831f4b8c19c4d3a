/*
 * Pairs a result string with a ResponseMessage; both properties are read-only.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 响应
 */
data class ResponseResult(
        val result: String,
        val message: ResponseMessage
){
    /**
     * Nests the ResponseMessage text, so one call renders both levels.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + result + StringDecoder.decode("") + message + ")"
    }
}
