package com.luck.arrive.walkon

@PublishedApi
internal fun compareUnsignedInt(value: Int, other: Int): Int =
    (value xor Int.MIN_VALUE).compareTo(other xor Int.MIN_VALUE)

@PublishedApi
internal fun compareUnsignedLong(value: Long, other: Long): Int =
    (value xor Long.MIN_VALUE).compareTo(other xor Long.MIN_VALUE)

fun unsignedLongToString(value: Long): String = unsignedLongToString(value, 10)

fun unsignedLongToString(value: Long, radix: Int): String {
    if (value >= 0L) {
        return value.toString(radix)
    }
    // Halve with an unsigned shift so the quotient fits a signed long, then correct the remainder
    var quotient = ((value ushr 1) / radix) shl 1
    var remainder = value - quotient * radix
    if (remainder >= radix) {
        remainder -= radix
        quotient += 1L
    }
    return quotient.toString(radix) + remainder.toString(radix)
}
