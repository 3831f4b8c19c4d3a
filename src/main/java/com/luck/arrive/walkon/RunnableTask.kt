/*
 * A ScheduledTask that runs a Runnable and then notifies its listener. The finally block calls
 * listener.onEvent even when the block throws. toString shows the block's class, hex address, time
 * and listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

import kotlin.jvm.JvmField

class RunnableTask(@JvmField val block: Runnable, nanoTime: Long, taskContext: TaskListener) : ScheduledTask(nanoTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            listener.onEvent()
        }
    }

    override fun toString(): String = "Task[${block.classSimpleName}@${block.hexAddress}, $time, $listener]"
}
