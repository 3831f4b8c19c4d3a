/*
 * Holds a log_id and a list of Result entries.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 植物类结果
 */
data class PlantResult (
        var log_id: Long,
        var result: List<Result>
){
    /**
     * The list text comes from List.toString, which calls each Result's own toString; an empty
     * list adds "[]".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + log_id + StringDecoder.decode("") + result + ")"
    }
}
