package com.luck.arrive.walkon

/** The hidden-string accessor as an extension: hands on to StringDecoder, which does not decode. */
fun String.decode(): String = StringDecoder.decode(this)
