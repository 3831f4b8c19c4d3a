package com.luck.arrive.walkon

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** `execute` runs off the main thread (RepeaterThreadFactory's threads); `postDelayed` runs on it later. */
class DelayedExecutor private constructor() {
    private val background: ExecutorService = Executors.newCachedThreadPool(RepeaterThreadFactory())
    private val main = Handler(Looper.getMainLooper())

    fun execute(task: Runnable) = background.execute(task)

    fun postDelayed(delayMillis: Long, task: Runnable) = main.postDelayed(task, delayMillis)

    companion object {
        private val shared by lazy { DelayedExecutor() }

        @JvmStatic
        fun get(): DelayedExecutor = shared

        @JvmStatic
        fun getInstance(): DelayedExecutor = shared
    }
}

object ThreadUtils {
    @JvmStatic
    fun execute(task: Runnable) = DelayedExecutor.get().execute(task)
}

/** Numbers the threads of RepeaterThreadFactory. */
object ThreadCounter {
    private val counter = AtomicInteger()

    @JvmStatic
    fun get(): AtomicInteger = counter
}
