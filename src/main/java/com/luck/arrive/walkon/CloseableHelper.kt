/*
 * Closes a nullable resource after a block; with no earlier error close failures propagate,
 * otherwise they are added to it as suppressed.
 */
package com.luck.arrive.walkon

import java.io.Closeable

/**
 * Closeable 相关扩展函数
 */
object CloseableHelper {

    /**
     * 关闭资源
     */
    @PublishedApi
    @SinceKotlin("1.1")
    internal fun closeFinally(closeable: Closeable?, cause: Throwable?): Unit = when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else -> try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
