/*
 * Holds a list of WebWords, a separate words_result_num count and a log_id; the count is not
 * checked against the list size.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 网络图片结果
 */
data class WebImageResult (
        var words_result: List<WebWords>,
        var words_result_num: Int,
        var log_id: Long
){
    /**
     * Renders the list with List.toString, which uses each WebWords text, then the count and
     * log_id, ending with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + words_result + StringDecoder.decode("") + words_result_num + StringDecoder.decode("") + log_id + ")"
    }
}
