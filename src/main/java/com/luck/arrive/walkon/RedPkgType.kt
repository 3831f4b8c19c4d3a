package com.luck.arrive.walkon

/** Red-packet types, by the code the dialogs pass in their arguments. */
enum class RedPkgType(val code: Int) {
    RED_PKG(1);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): RedPkgType? = values().firstOrNull { it.code == code }
    }
}
