package com.luck.arrive.walkon

/**
 * The quiz's reward progress, from the counters in AppSettings: right answers toward the answer red packet
 * (retryCount, wrapped when the packet is taken) and toward the static red packet (timeoutSeconds).
 */
object GameProgress {
    private const val RED_TARGET = 5
    private const val STATIC_TARGET = 10

    /** Set while a page fetched ahead waits in the cache: no further page is fetched then. */
    val pageToken: String
        get() = QuestionCache.currentKey()

    val redTarget: Int
        get() = RED_TARGET

    val rightCount: Int
        get() = AppSettings.retryCount

    val staticTarget: Int
        get() = STATIC_TARGET

    val staticProgress: Int
        get() = minOf(AppSettings.timeoutSeconds, STATIC_TARGET)

    val isRedReady: Boolean
        get() = staticProgress >= staticTarget
}
