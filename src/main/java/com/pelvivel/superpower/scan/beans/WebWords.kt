/*
 * Holds a mutable text value; toString puts a decoded prefix before it.
 */
package com.pelvivel.superpower.scan.beans

import com.luck.arrive.walkon.StringDecoder

data class WebWords(var words: String) {
    override fun toString(): String {
        return StringDecoder.decode("") + words + ""
    }
}
