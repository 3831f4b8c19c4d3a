/*
 * Runs tasks either on a cached pool of background threads or later on the main thread, through
 * one lazily built DelayedExecutor that get, getInstance and ThreadUtils all reach. WidgetInit
 * posts main-thread tasks under a tag and keeps each tag's pending tasks in a list, so cancel can
 * remove every one not yet run.
 */
package com.luck.arrive.walkon

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** `execute` runs off the main thread (RepeaterThreadFactory's threads); `postDelayed` runs on it later. */
class DelayedExecutor private constructor() {
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so a task does not
     * wait behind another.
     */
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

/** Main-thread tasks posted under a tag (compared by equals), cancelled together by it. */
object WidgetInit {
    private val main = Handler(Looper.getMainLooper())
    private val tasks = HashMap<Any, MutableList<Runnable>>()

    @JvmStatic
    fun postDelayed(task: Runnable, tag: Any, delayMillis: Long) {
        val posted = object : Runnable {
            override fun run() {
                // The wrapper drops itself from its tag's list before running, so a later cancel
                // does not try to remove a task that already ran.
                tasks[tag]?.remove(this)
                task.run()
            }
        }
        tasks.getOrPut(tag) { ArrayList() }.add(posted)
        main.postDelayed(posted, delayMillis)
    }

    @JvmStatic
    fun cancel(tag: Any) {
        tasks.remove(tag)?.forEach { main.removeCallbacks(it) }
    }
}
