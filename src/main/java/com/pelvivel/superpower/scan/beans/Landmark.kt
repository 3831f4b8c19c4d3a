/*
 * Holds one landmark name string and renders it as text.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

/**
 * 景点类
 */
data class Landmark(
        var landmark: String
){
    /**
     * Replaces the generated data-class text with decoder output, then the name, then ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + landmark + ")"
    }
}
