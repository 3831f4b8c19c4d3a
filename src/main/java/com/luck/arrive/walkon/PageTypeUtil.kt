package com.luck.arrive.walkon

/**
 * What a red packet's page type says about it. Page types are hidden names: a type is the page's name, and a
 * red-packet page's own types start with it.
 */
object PageTypeUtil {
    private val redPkgPages = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    private val cashPages = listOf(StringDecoder.decode(""), StringDecoder.decode(""))
    private var firstRedPkgDay: Long by SettingItem(StringDecoder.decode(""), 0L)

    /** The pages whose red packets count towards the raffle chances. */
    @JvmStatic
    fun isRedPkgPage(pageType: String): Boolean = redPkgPages.any { pageType.startsWith(it) }

    /** The page's first red packet today: the first one marks the day. */
    @JvmStatic
    fun isFirstRedPkg(pageType: String): Boolean {
        val today = System.currentTimeMillis()
        if (DateUtils.isSameDay(firstRedPkgDay, today)) return false
        firstRedPkgDay = today
        return true
    }

    /** The cash (withdrawal) pages, which take their red packets without the raffle and task guides. */
    @JvmStatic
    fun isCashPage(pageType: String): Boolean = cashPages.any { pageType == it }
}
