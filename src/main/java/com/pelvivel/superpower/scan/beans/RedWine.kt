/*
 * Holds a wine name and an integer hasdetail value exactly as given.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 葡萄酒
 */
data class RedWine (
        var wineNameCn: String,
        var hasdetail: Int
){
    /**
     * Writes wineNameCn then hasdetail, each after a decoder piece, closing with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + wineNameCn + StringDecoder.decode("") + hasdetail + ")"
    }
}
