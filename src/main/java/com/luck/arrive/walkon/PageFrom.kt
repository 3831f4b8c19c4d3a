package com.luck.arrive.walkon

/** Where a red-packet page was opened from, as reported with its events. */
enum class PageFrom(val pageFrom: String) {
    HOME_BANNER("home_banner")
}
